/*
 * Plain holder for four strings, a URL, a category, a topic and an image URL, each set through its
 * own setter.
 */
package india.com.models;

public class ItemModelCategories {

    /**
     * All four fields start null until a setter runs.
     */
    String sUrl;
    String sCategory;
    String sCategoryTopic;
    String sCategoryImageURL;

    public String getsCategory() {
        return sCategory;
    }

    public void setsCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getsCategoryTopic() {
        return sCategoryTopic;
    }

    public void setsCategoryTopic(String sCategoryTopic) {
        this.sCategoryTopic = sCategoryTopic;
    }

    public String getsCategoryImageURL() {
        return sCategoryImageURL;
    }

    public void setsCategoryImageURL(String sCategoryImageURL) {
        this.sCategoryImageURL = sCategoryImageURL;
    }

    /**
     * Builds a fresh instance and sets all four fields on it. Strings are immutable, so changing a
     * field on the copy never changes the original.
     */
    public ItemModelCategories copy() {
        ItemModelCategories ret = new ItemModelCategories();

        ret.setsUrl(sUrl);
        ret.setsCategory(sCategory);
        ret.setsCategoryTopic(sCategoryTopic);
        ret.setsCategoryImageURL(sCategoryImageURL);

        return ret;
    }
}
