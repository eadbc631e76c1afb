/*
 * Holds one story entry, with a title, link, author, category, content, thumbnail, date, video URL
 * and a few extra strings, plus a list of ItemModelCategories. It can be passed as a Parcelable,
 * but writeToParcel and the Parcel constructor handle only nine strings, and copy() duplicates
 * eleven, so which fields survive depends on the path taken.
 */
package india.com.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ItemModelStory implements Parcelable {

    public static final Creator<ItemModelStory> CREATOR = new Creator<ItemModelStory>() {
        public ItemModelStory createFromParcel(Parcel in) {
            return new ItemModelStory(in);
        }

        public ItemModelStory[] newArray(int size) {
            return new ItemModelStory[size];
        }
    };
    String sDesc;
    String sTopicCategory;
    /**
     * Starts as an empty list on every instance, the copy included, and neither copy nor the
     * Parcel path carries its entries.
     */
    List<ItemModelCategories> lCat = new ArrayList<ItemModelCategories>();
    String stitle;
    String slink;
    String sauthor;
    String scategorycolor;
    String scategory;
    String sguid;
    String scontent;
    String sthumburl;
    String sdate;
    String sVideoURL;
    String articleType;
    /**
     * scomment and scategorycolor have no accessors here, so only code in the same package can set
     * them.
     */
    String scomment;

    public ItemModelStory() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them: title, thumbnail, date,
     * author, content, link, guid, category and video URL. sDesc, sTopicCategory, articleType,
     * scomment and scategorycolor stay null, and lCat stays empty.
     */
    public ItemModelStory(Parcel in) {
        stitle = in.readString();
        sthumburl = in.readString();
        sdate = in.readString();
        sauthor = in.readString();
        scontent = in.readString();
        slink = in.readString();
        sguid = in.readString();
        scategory = in.readString();
        sVideoURL = in.readString();
    }

    public String getStitle() {
        return stitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setStitle(String title) {
        this.stitle = title;
    }

    public String getSlink() {
        return slink;
    }

    public void setSlink(String link) {
        this.slink = link;
    }

    public String getSVideoURL() {
        return sVideoURL;
    }

    public void setSVideoURL(String sVideoURL) {
        this.sVideoURL = sVideoURL;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getSauthor() {
        return sauthor;
    }

    public void setSauthor(String sauthor) {
        this.sauthor = sauthor;
    }

    public String getScategory() {
        return scategory;
    }

    public void setScategory(String scategory) {
        this.scategory = scategory;
    }

    public String getSguid() {
        return sguid;
    }

    public void setSguid(String sguid) {
        this.sguid = sguid;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getSthumburl() {
        return sthumburl;
    }

    public void setSthumburl(String sthumburl) {
        this.sthumburl = sthumburl;
    }

    public String getSTopicCategory() {
        return sTopicCategory;
    }

    public void setSTopicCategory(String sTopicCategory) {
        this.sTopicCategory = sTopicCategory;
    }

    /**
     * Copies eleven string fields into a new instance. articleType, scategorycolor and scomment
     * are left null, and lCat is a new empty list rather than a shared one.
     */
    public ItemModelStory copy() {
        ItemModelStory copy = new ItemModelStory();

        copy.stitle = this.stitle;
        copy.slink = this.slink;
        copy.sauthor = this.sauthor;
        copy.scategory = this.scategory;
        copy.sguid = this.sguid;
        copy.scontent = this.scontent;
        copy.sthumburl = this.sthumburl;
        copy.sdate = this.sdate;
        copy.sDesc = this.sDesc;
        copy.sTopicCategory = this.sTopicCategory;
        copy.sVideoURL = this.sVideoURL;

        return copy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    /**
     * The write order must stay in step with the constructor's reads, so a field added here needs
     * a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(stitle);
        dest.writeString(sthumburl);
        dest.writeString(sdate);
        dest.writeString(sauthor);
        dest.writeString(scontent);
        dest.writeString(slink);
        dest.writeString(sguid);
        dest.writeString(scategory);
        dest.writeString(sVideoURL);
    }
}
