/*
 * When inflated from XML, the TextView loads its typeface from an asset file through
 * setCustomFont. The asset is read again for every view built that way.
 */
package india.com.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewPlus extends TextView  
{  
public TextViewPlus(Context context)
{
    super(context);
}

public TextViewPlus (final Context context, final AttributeSet attrs)
{
    super(context,attrs);
    // As in TextViewPlusBold, only the XML-inflated constructor applies the font.
    setCustomFont(context,"lato_regular.ttf");
}
/**
 * Returns false and leaves the current typeface unchanged if the asset cannot be loaded.
 */
public boolean setCustomFont(Context ctx,String asset)
{
    // createFromAsset throws when the asset can't be read, and the catch turns that into a false
    // result.
    Typeface tf = null;
    try
    {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
    }
    catch (Exception e)
    {

        return false;
    }

    setTypeface(tf);        
    return true;
}    
}
