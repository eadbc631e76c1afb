/*
 * Carries one feed entry, including its c-prefixed fields, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must write and read the
 * twenty strings in exactly the same order, since a Parcel keeps no field names. Android uses
 * CREATOR to rebuild instances from a Parcel, and the no-argument constructor is for filling an
 * entry through setters.
 */
package india.com.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemModelCharacter implements Parcelable {

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size for the framework to fill.
     */
    public static final Creator<ItemModelCharacter> CREATOR = new Creator<ItemModelCharacter>() {
        public ItemModelCharacter createFromParcel(Parcel in) {
            return new ItemModelCharacter(in);
        }

        public ItemModelCharacter[] newArray(int size) {
            return new ItemModelCharacter[size];
        }
    };
    // SPECIAL COLUMN FOR DIFFERENT CHARACTER TYPE
    String cType;
    /**
     * cMessage, cStartTime and cEndTime are kept as raw strings, and no parsing of the times
     * happens here.
     */
    String cMessage;
    String cStartTime;
    String cEndTime;
    String cCategory;
    String stitle;
    String slink;
    String scomment;
    String sauthor;
    String scategorycolor;
    String scategory;
    String sguid;
    String characterTopicCat;
    String scontent;
    String cCharacters;
    String sthumburl;
    String sDesc;
    String sTopicCategory;
    String sdate;
    String sVideoURL;
    /**
     * articleType is the last string written and read, coming right after sVideoURL.
     */
    String articleType;
    /**
     * A plain string flag with public accessors, and no method in this class reads it.
     */
    String cflag;

    public String getcCharacters() {
        return cCharacters;
    }

    public String getCflag() {
        return this.cflag;
    }

    public void setCflag(String cflag) {
        this.cflag = cflag;
    }

    public void setcCharacters(String cCharacters) {
        this.cCharacters = cCharacters;
    }

    /**
     * Leaves every field null, so callers fill it through the setters.
     */
    public ItemModelCharacter() {
    }

    /**
     * Package-private, unlike the other getters, so only classes in india.com.models can read
     * cType.
     */
    String getcType() {
        return cType;
    }

    public String getCharacterTopicCat() {
        return characterTopicCat;
    }

    public void setCharacterTopicCat(String characterTopicCat) {
        this.characterTopicCat = characterTopicCat;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getcMessage() {
        return cMessage;
    }

    public void setcMessage(String cMessage) {
        this.cMessage = cMessage;
    }

    public String getcStartTime() {
        return cStartTime;
    }

    public void setcStartTime(String cStartTime) {
        this.cStartTime = cStartTime;
    }

    public String getcEndTime() {
        return cEndTime;
    }

    public void setcEndTime(String cEndTime) {
        this.cEndTime = cEndTime;
    }

    public String getcCategory() {
        return cCategory;
    }

    public void setcCategory(String cCategory) {
        this.cCategory = cCategory;
    }

    public String getStitle() {
        return stitle;
    }

    /**
     * Setters store the value as given, including null, and a Parcel writes and reads a null
     * string back as null.
     */
    public void setStitle(String title) {
        this.stitle = title;
    }

    public String getSlink() {
        return slink;
    }

    public void setSlink(String link) {
        this.slink = link;
    }

    public String getScomment() {
        return scomment;
    }

    public void setScomment(String scomment) {
        this.scomment = scomment;
    }

    public String getSauthor() {
        return sauthor;
    }

    public void setSauthor(String sauthor) {
        this.sauthor = sauthor;
    }

    public String getScategorycolor() {
        return scategorycolor;
    }

    public void setScategorycolor(String categorycolor) {
        this.scategorycolor = categorycolor;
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

    public String getsDesc() {
        return sDesc;
    }

    public void setsDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public String getsTopicCategory() {
        return sTopicCategory;
    }

    public void setsTopicCategory(String sTopicCategory) {
        this.sTopicCategory = sTopicCategory;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getsVideoURL() {
        return sVideoURL;
    }

    public void setsVideoURL(String sVideoURL) {
        this.sVideoURL = sVideoURL;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty strings in a fixed order. cCharacters comes fifth, right after cEndTime rather
     * than where it is declared, and the constructor must read it at that same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(cType);
        dest.writeString(cMessage);
        dest.writeString(cStartTime);
        dest.writeString(cEndTime);
        dest.writeString(cCharacters);
        dest.writeString(cCategory);
        // The s-prefixed story fields follow the c-prefixed ones in the stream.
        dest.writeString(stitle);
        dest.writeString(slink);
        dest.writeString(scomment);
        dest.writeString(sauthor);
        dest.writeString(scategorycolor);
        dest.writeString(scategory);
        dest.writeString(sguid);
        dest.writeString(scontent);
        dest.writeString(sthumburl);
        dest.writeString(sDesc);
        dest.writeString(sTopicCategory);
        dest.writeString(sdate);
        dest.writeString(sVideoURL);
        // cflag and characterTopicCat are not written, so they do not round-trip.
        dest.writeString(articleType);

    }

    /**
     * Reads the strings back in the order writeToParcel wrote them, and since cflag and
     * characterTopicCat are not read, they stay null on the rebuilt object. Adding a field means
     * adding a write and a read at the same position in both methods, or every later field will be
     * shifted.
     */
    public ItemModelCharacter(Parcel in) {

        cType = in.readString();
        cMessage = in.readString();
        cStartTime = in.readString();
        cEndTime = in.readString();
        cCharacters = in.readString();
        cCategory = in.readString();
        stitle = in.readString();
        slink = in.readString();
        scomment = in.readString();
        sauthor = in.readString();
        scategorycolor = in.readString();
        scategory = in.readString();
        sguid = in.readString();
        scontent = in.readString();
        sthumburl = in.readString();
        sDesc = in.readString();
        sTopicCategory = in.readString();
        sdate = in.readString();
        sVideoURL = in.readString();
        articleType = in.readString();

    }
}
