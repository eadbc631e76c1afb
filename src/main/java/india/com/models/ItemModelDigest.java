/*
 * Holds two articles side by side, numbered 1 and 2, each with a title, thumbnail path, publish
 * date, author, body, link, guid and category. It can cross component boundaries as a Parcelable.
 * The Parcel stream is the eight fields of article 1 followed by the eight of article 2, sixteen
 * strings in total, which writeToParcel writes and the Parcel constructor reads back in the same
 * order. Fields are private and change only through the setters or the Parcel constructor.
 */
package india.com.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemModelDigest implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to size an array of nulls.
     */
    public static final Creator<ItemModelDigest> CREATOR = new Creator<ItemModelDigest>() {
        public ItemModelDigest createFromParcel(Parcel in) {
            return new ItemModelDigest(in);
        }

        public ItemModelDigest[] newArray(int size) {
            return new ItemModelDigest[size];
        }
    };
    // Digest 1
    private String title1;
    private String thumbNailPath1;
    private String publishDate1;
    private String author1;
    private String body1;
    private String link1;
    private String guid1;
    private String category1;
    // Digest 2
    private String title2;
    /**
     * The article 2 fields mirror article 1's, with the same meanings and order.
     */
    private String thumbNailPath2;
    private String publishDate2;
    private String author2;
    private String body2;
    private String link2;
    private String guid2;
    private String category2;

    /**
     * All accessors are plain. An article left unset keeps null fields, and those nulls survive a
     * Parcel round trip as null.
     */
    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getThumbNailPath1() {
        return thumbNailPath1;
    }

    public void setThumbNailPath1(String thumbNailPath1) {
        this.thumbNailPath1 = thumbNailPath1;
    }

    public String getPublishDate1() {
        return publishDate1;
    }

    public void setPublishDate1(String publishDate1) {
        this.publishDate1 = publishDate1;
    }

    public String getAuthor1() {
        return author1;
    }

    public void setAuthor1(String author1) {
        this.author1 = author1;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getLink1() {
        return link1;
    }

    public void setLink1(String link1) {
        this.link1 = link1;
    }

    public String getGuid1() {
        return guid1;
    }

    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getThumbNailPath2() {
        return thumbNailPath2;
    }

    public void setThumbNailPath2(String thumbNailPath2) {
        this.thumbNailPath2 = thumbNailPath2;
    }

    public String getPublishDate2() {
        return publishDate2;
    }

    public void setPublishDate2(String publishDate2) {
        this.publishDate2 = publishDate2;
    }

    public String getAuthor2() {
        return author2;
    }

    public void setAuthor2(String author2) {
        this.author2 = author2;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
    }

    public String getLink2() {
        return link2;
    }

    public void setLink2(String link2) {
        this.link2 = link2;
    }

    public String getGuid2() {
        return guid2;
    }

    public void setGuid2(String guid2) {
        this.guid2 = guid2;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    /**
     * Starts with all sixteen fields null, for filling through the setters.
     */
    public ItemModelDigest() {
    }

    /**
     * Reads in the exact order that writeToParcel writes. For example, if writeToParcel dropped
     * body1, link1's value would be read into body1, and every later field would take its
     * neighbour's value.
     */
    public ItemModelDigest(Parcel in) {

        // Digest 1
        title1 = in.readString();
        thumbNailPath1 = in.readString();
        publishDate1 = in.readString();
        author1 = in.readString();
        body1 = in.readString();
        link1 = in.readString();
        guid1 = in.readString();
        category1 = in.readString();

        // Digest 2
        title2 = in.readString();
        thumbNailPath2 = in.readString();
        publishDate2 = in.readString();
        author2 = in.readString();
        body2 = in.readString();
        link2 = in.readString();
        guid2 = in.readString();
        category2 = in.readString();

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Writes article 1's fields and then article 2's, matching the constructor's reads one to one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title1);
        dest.writeString(thumbNailPath1);
        dest.writeString(publishDate1);
        dest.writeString(author1);
        dest.writeString(body1);
        dest.writeString(link1);
        dest.writeString(guid1);
        dest.writeString(category1);

        // Article 2 starts at the ninth string, right after category1.
        dest.writeString(title2);
        dest.writeString(thumbNailPath2);
        dest.writeString(publishDate2);
        dest.writeString(author2);
        dest.writeString(body2);
        dest.writeString(link2);
        dest.writeString(guid2);
        dest.writeString(category2);

    }

}
