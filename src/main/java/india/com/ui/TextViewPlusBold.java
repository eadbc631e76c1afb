/*
 * A TextView that loads the bold Lato typeface from the app assets when inflated from XML.
 * Instances made with only a Context keep the default face.
 */
package india.com.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewPlusBold extends TextView  
{  
public TextViewPlusBold(Context context)
{
    super(context);
}

public TextViewPlusBold (final Context context, final AttributeSet attrs)
{
    super(context,attrs);
    setCustomFont(context,"lato_bold.ttf");
}
/**
 * If the asset cannot be loaded, returns false and keeps the current typeface. Returns true once
 * the font is applied.
 */
public boolean setCustomFont(Context ctx,String asset)
{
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
