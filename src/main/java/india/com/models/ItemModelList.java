/*
 * Adds nothing to ArrayList; it only gives a list of ItemModel a type of its own.
 */
package india.com.models;

import java.util.ArrayList;

/**
 * A plain list of bookmarked items.
 */
public class ItemModelList extends ArrayList<ItemModel> {

    private static final long serialVersionUID = 1L;

}
