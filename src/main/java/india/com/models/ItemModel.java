/*
 * Moves one story between screens. The nine String fields are filled through setters, flattened in
 * a fixed order by writeToParcel, and rebuilt by the Parcel constructor when CREATOR is invoked
 * during unparcelling. Only the strings travel; any field may be null.
 */
package india.com.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bookmark model: one saved story with its nine String fields.
 */
public class ItemModel implements Parcelable {

    /**
     * The platform finds this public static field by its exact name when it unparcels an
     * ItemModel, so neither the name nor the modifiers may change.
     */
    public static final Creator<ItemModel> CREATOR = new Creator<ItemModel>() {
        public ItemModel createFromParcel(Parcel in) {
            return new ItemModel(in);
        }

        public ItemModel[] newArray(int size) {
            // Only allocates the array; every slot stays null.
            return new ItemModel[size];
        }
    };
    private String title;
    private String thumbNailPath;
    private String publishDate;
    private String author;
    private String body;
    private String link;
    private String guid;
    private String category;
    private String youtubeUrl;

    /**
     * Leaves all nine fields null until the setters fill them.
     */
    public ItemModel() {
    }

    /**
     * Reads the nine fields in writeToParcel order.
     */
    public ItemModel(Parcel in) {
        // readString gives back null for a null that writeString wrote, so unset fields survive
        // the round trip as null.
        title = in.readString();
        thumbNailPath = in.readString();
        publishDate = in.readString();
        author = in.readString();
        body = in.readString();
        link = in.readString();
        guid = in.readString();
        category = in.readString();
        youtubeUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbNailPath() {
        return thumbNailPath;
    }

    public void setThumbNailPath(String thumbNailPath) {
        this.thumbNailPath = thumbNailPath;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title);
        dest.writeString(thumbNailPath);
        dest.writeString(publishDate);
        dest.writeString(author);
        dest.writeString(body);
        dest.writeString(link);
        dest.writeString(guid);
        dest.writeString(category);
        // A new field needs a write appended here and a read at the same position in the Parcel
        // constructor; otherwise every later field is read into the wrong member.
        dest.writeString(youtubeUrl);
    }
}
