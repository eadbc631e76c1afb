/*
 * Holds a single string, sItem, readable and replaceable through its getter and setter.
 */
package india.com.models;

public class DrawerItems {
    String sItem;

    public DrawerItems(String sItem) {
        this.sItem = sItem;
    }

    public String getsItem() {
        return sItem;
    }

    public void setsItem(String sItem) {
        this.sItem = sItem;
    }

}
