/*
 * Downloads RSS-style XML feeds from a URL, parses each with the standard DOM parser and pulls
 * per-item story fields out of every item element: title, link, pubDate, dc:creator, guid,
 * enclosure URLs, content:encoded and categoryBadge. Some methods write the results as rows
 * through NewDBAdapter and then record a per-category time stamp. Others build ItemModelStory
 * objects and return them in a list. Every method opens, reads and parses its own document and
 * keeps nothing between calls, so no call order is required. Failures are printed and then
 * rethrown, so callers must handle network and XML errors themselves.
 */
package india.com.parser;

import android.content.Context;

import india.com.constants.Utility;
import india.com.db.NewDBAdapter;
import india.com.models.ItemModelStory;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has no fields; each static method below repeats the same fetch, normalize and per-item
 * extraction steps on its own, so a change to how one tag is read must be made in every method
 * that reads it.
 */
public class XMLParser {
    /**
     * Stores the items of the feed at url_str under category cat. An item gets a row only when its
     * title passes Utility.checkTitle, its badge is not "gallery" and its articletype text is
     * "article", both compared without regard to case. Once the loop ends without an exception,
     * insertTimeForEachCategory(cat) runs, even if no row was inserted.
     */
    public static void parseN(Context ctx, String cat, NewDBAdapter dbase, String url_str) throws Exception {
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The whole response is read and parsed into memory here before any item is examined;
            // an unreachable URL or malformed XML throws at this point and goes straight to the
            // outer catch, so nothing is inserted and no time stamp is written.
            Document doc = db.parse(url.openStream(),"UTF-8");
            // normalize merges adjacent text nodes throughout the tree, which is what lets the
            // code below take the first child of a simple element such as title as its complete
            // text.
            doc.getDocumentElement().normalize();
            // getElementsByTagName searches the whole document in document order, so every item
            // element at any depth is visited, in feed order.
            NodeList nodeList = doc.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength();i++) {
                // These locals are declared inside the loop, so each item starts from empty
                // strings and a missing tag never inherits a value from the previous item.
                String Title = "";
                String Link = "";
                String Story_Date = "";
                String Author = "";
                String GuId = "";
                String Thumbnail_Image_Url = "";
                String Content = "";
                String Category_Name = "";
                String Youtube_URL = "";

                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                // The search runs over all descendants of this item, and item(0) takes the first
                // match in document order, or null when the item has no title element.
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                Element nameElement = (Element) nameList.item(0);
                // The hasChildNodes test turns an empty element such as an empty title tag into an
                // empty string; without it, item(0) on the child list below would be null and
                // getNodeValue would throw, ending the whole method.
                if(nameElement == null || !nameElement.hasChildNodes())
                {
                    Title = "";
                }
                else {
                    nameList = nameElement.getChildNodes();
                    // For a text or CDATA child, getNodeValue gives its characters, and trim drops
                    // the surrounding whitespace and line breaks that feeds usually put around
                    // element text.
                    Title = nameList.item(0).getNodeValue().trim();
                }
                //link
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                // The link is read the same way as the title, including the empty-element guard,
                // and becomes an empty string when absent.
                Element nameElement3 = (Element) nameList3.item(0);
                if(nameElement3 == null || !nameElement3.hasChildNodes())
                {
                    Link = "";
                }
                else {
                    nameList3 = nameElement3.getChildNodes();
                    Link = nameList3.item(0).getNodeValue().trim();
                }

                //date
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                // The pubDate text is stored trimmed but not parsed, so whatever date format the
                // feed uses reaches the database unchanged.
                Element nameElement1 = (Element) nameList1.item(0);
                if(nameElement1 == null || !nameElement1.hasChildNodes())
                {
                    Story_Date = "";
                }
                else {
                    nameList1 = nameElement1.getChildNodes();
                    Story_Date = nameList1.item(0).getNodeValue().trim();
                }

                //dc:creator
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                // The factory is left in its default, non-namespace-aware mode, so "dc:creator" is
                // matched by its literal prefixed name; a feed that binds the same namespace to
                // another prefix leaves Author empty.
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if(nameElementAuthor == null || !nameElementAuthor.hasChildNodes())
                {
                    Author = "";
                }
                else {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    Author = nameListAuthor.item(0).getNodeValue().trim();
                    // Only the part before the first "|" is kept. Since trim ran before the cut,
                    // "Name | Desk" becomes "Name " with its trailing space, and a value that
                    // starts with "|" becomes an empty string.
                    if(Author.contains("|"))
                    {
                        Author = Author.substring(0, Author.indexOf("|"));
                    }
                }
                //guid
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                // The guid text is kept as plain text; any attributes on the guid element are not
                // read.
                Element nameElementguid = (Element) nameListguid.item(0);
                if(nameElementguid == null || !nameElementguid.hasChildNodes())
                {
                    GuId = "";
                }
                else {
                    nameListguid = nameElementguid.getChildNodes();
                    GuId = nameListguid.item(0).getNodeValue().trim();
                }

                //enclosure
                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                // The first two enclosure elements of the item are taken by position; item(1) is
                // null when the item has only one enclosure, and both are null when it has none.
                Node nI = nameList5.item(0);
                Node nV = nameList5.item(1);
                Element nameElement5 = (Element) nI;
                Element nameElementV = (Element)nV;

                // With no enclosure at all, both URLs stay empty, which the declarations above had
                // already set.
                if(nameElement5 == null)
                {
                    Thumbnail_Image_Url = "";
                    Youtube_URL = "";
                }
                else {

                    // getAttribute returns an empty string for a missing attribute, so an
                    // enclosure without a type attribute goes to the else branch. A type such as
                    // "image/jpeg" contains "image" and selects this branch.
                    if(nameElement5.getAttribute("type").trim().contains("image"))
                    {

                        if(nameElement5 != null)
                        {
                            nameElement5.getChildNodes();
                            // The first enclosure's url attribute becomes the thumbnail; an
                            // enclosure without a url attribute gives an empty string.
                            Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                        }
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            // In the image case the second enclosure, whatever its own type,
                            // supplies the video URL; with only one enclosure the video URL stays
                            // empty.
                            Youtube_URL = nameElementV.getAttribute("url").trim();

                        }

                    }
                    else
                    {
                        // When the first enclosure is not an image, it is treated as the video, no
                        // thumbnail is set, and its url is stored as is, without trim.
                        nameElementV = (Element) nI;
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url");

                        }
                    }

                }
                //content
                try {
                    // Any exception while reading content:encoded is caught here, for example an
                    // empty element whose first child is null; the stack trace is printed, Content
                    // keeps its empty value and the item is still processed.
                    NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                    Element nameElement4 = (Element) nameList4.item(0);
                    if(nameElement4 == null)
                    {
                        Content = "";
                    }
                    else {
                        nameList4 = nameElement4.getChildNodes();
                        // Only the first child node is taken, so the content must arrive as one
                        // text or CDATA node for the full body to be captured.
                        Content = nameList4.item(0).getNodeValue().trim();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //categoryBadge
                try{NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                    // A missing categoryBadge gives an empty name; the empty catch below also
                    // leaves it empty, without any trace, when reading the badge fails.
                    Element nameElement7 = (Element) nameList7.item(0);
                    if (nameElement7 == null) {
                        Category_Name = "";
                    } else {
                        nameList7 = nameElement7.getChildNodes();
                        Category_Name = nameList7.item(0).getNodeValue().trim();
                    }}catch (Exception e){}

                // Unlike the two reads above, this read of articletype is not wrapped in its own
                // try, so an empty articletype element throws out of the loop, skipping the
                // remaining items and the time stamp.
                NodeList nameList8 = fstElmnt.getElementsByTagName("articletype");
                Element nameElement8 = (Element) nameList8.item(0);
                String articleType = "";
                if (nameElement8 == null) {
                    articleType = "";
                } else {
                    nameList8 = nameElement8.getChildNodes();
                    articleType = nameList8.item(0).getNodeValue().trim();
                }

				// Example: badge "Gallery" with type "article" is skipped, because the comparison
				// ignores case; an empty badge with type "Article" is inserted if checkTitle
				// accepts the title. An item with no articletype element has type "" and is
				// skipped.
				if (Utility.checkTitle(Title) && !Category_Name.equalsIgnoreCase("gallery") && articleType.equalsIgnoreCase("article")) {
						// The two trailing empty strings fill the positions that parseForLatest
						// uses for its alias and counter values.
						dbase.insertStoryRow(Title, Link, Story_Date, Author, GuId, Thumbnail_Image_Url, Content, Category_Name, cat, Youtube_URL,"","");
                    }
            }		dbase.insertTimeForEachCategory(cat);


        }
        catch(Exception e){
            // The exception is logged and then rethrown unchanged, so callers see the original
            // failure; any rows inserted before it remain in the database.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Stores feed items like parseN, but passes each row a position-based alias and the caller's
     * counter, and applies no checkTitle filter. Its text reads have no empty-element guard, so an
     * empty title, link, pubDate, creator or guid element throws and ends the run. The time stamp
     * is written only when the loop finishes.
     */
    public static void parseForLatest(Context ctx, String cat, NewDBAdapter dbase, String url_str,String counter) throws Exception {
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(),"UTF-8");
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength();i++) {
                String Title = "";
                String Link = "";
                String Story_Date = "";
                String Author = "";
                String GuId = "";
                String Thumbnail_Image_Url = "";
                String Content = "";
                String Category_Name = "";
                String Youtube_URL = "";

                // every three items share one alias, anything after the 18th gets "q7"
                String alias = "q7";

                // The alias follows the item's position in the feed, not the number of rows
                // inserted, so items filtered out below still use up their slot. Example: the
                // eighth item, i = 7, gets "q3" even if earlier items were skipped.
                if(i == 0 || i == 1 || i == 2)
                {
                    alias = "q1";
                }
                else if (i == 3 || i == 4 || i == 5)
                {
                    alias = "q2";
                }
                else if (i == 6 || i == 7 || i == 8)
                {
                    alias = "q3";
                }
                else if (i == 9 || i == 10 || i == 11)
                {
                    alias = "q4";
                }
                else if (i == 12 || i == 13 || i == 14)
                {
                    alias = "q5";
                }
                else if (i == 15 || i == 16 || i == 17)
                {
                    alias = "q6";
                }


                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                Element nameElement = (Element) nameList.item(0);
                // Only a missing title is handled here; an empty title element makes the first
                // child null and the exception ends the whole method through the outer catch.
                if(nameElement == null)
                {
                    Title = "";
                }
                else {
                    nameList = nameElement.getChildNodes();
                    Title = nameList.item(0).getNodeValue().trim();
                }
                //link
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                Element nameElement3 = (Element) nameList3.item(0);
                if(nameElement3 == null)
                {
                    Link = "";
                }
                else {
                    nameList3 = nameElement3.getChildNodes();
                    Link = nameList3.item(0).getNodeValue().trim();
                }

                //date
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                Element nameElement1 = (Element) nameList1.item(0);
                if(nameElement1 == null)
                {
                    Story_Date = "";
                }
                else {
                    nameList1 = nameElement1.getChildNodes();
                    Story_Date = nameList1.item(0).getNodeValue().trim();
                }

                //dc:creator
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                // The creator is matched by its prefixed name and cut at the first "|", the same
                // as in parseN.
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if(nameElementAuthor == null)
                {
                    Author = "";
                }
                else {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    Author = nameListAuthor.item(0).getNodeValue().trim();
                    if(Author.contains("|"))
                    {
                        Author = Author.substring(0, Author.indexOf("|"));
                    }
                }
                //guid
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                Element nameElementguid = (Element) nameListguid.item(0);
                if(nameElementguid == null)
                {
                    GuId = "";
                }
                else {
                    nameListguid = nameElementguid.getChildNodes();
                    GuId = nameListguid.item(0).getNodeValue().trim();
                }

                //enclosure
                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                // Enclosures follow the same rule as parseN: an image-typed first enclosure gives
                // the thumbnail and the second gives the video URL; otherwise the first is the
                // video.
                Node nI = nameList5.item(0);
                Node nV = nameList5.item(1);
                Element nameElement5 = (Element) nI;
                Element nameElementV = (Element)nV;

                if(nameElement5 == null)
                {
                    Thumbnail_Image_Url = "";
                    Youtube_URL = "";
                }
                else {

                    if(nameElement5.getAttribute("type").trim().contains("image"))
                    {

                        if(nameElement5 != null)
                        {
                            nameElement5.getChildNodes();
                            Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                        }
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url").trim();

                        }

                    }
                    else
                    {
                        nameElementV = (Element) nI;
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url");

                        }
                    }

                }
                //content
                try {
                    // Content failures are caught and printed here, so a bad body does not stop
                    // the item from being stored.
                    NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                    Element nameElement4 = (Element) nameList4.item(0);
                    if(nameElement4 == null)
                    {
                        Content = "";
                    }
                    else {
                        nameList4 = nameElement4.getChildNodes();
                        Content = nameList4.item(0).getNodeValue().trim();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //categoryBadge
                try{NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                    // Badge failures are swallowed silently and leave the name empty, which lets
                    // the item pass the gallery test below.
                    Element nameElement7 = (Element) nameList7.item(0);
                    if (nameElement7 == null) {
                        Category_Name = "";
                    } else {
                        nameList7 = nameElement7.getChildNodes();
                        Category_Name = nameList7.item(0).getNodeValue().trim();
                    }}catch (Exception e){}


                // An item without an articletype element gets "" and fails the "article" test
                // below, so it is not stored.
                NodeList nameList8 = fstElmnt.getElementsByTagName("articletype");
                Element nameElement8 = (Element) nameList8.item(0);
                String articleType = "";
                if (nameElement8 == null) {
                    articleType = "";
                } else {
                    nameList8 = nameElement8.getChildNodes();
                    articleType = nameList8.item(0).getNodeValue().trim();
                }

                // Example: i = 4 with badge "" and type "article" is stored with alias "q2"; the
                // same item with badge "gallery" is skipped, but its slot still counts toward the
                // aliases of later items.
                if (!Category_Name.equalsIgnoreCase("gallery") && articleType.equalsIgnoreCase("article")) {
                    // counter is passed through unchanged to every row of this run, so all rows
                    // inserted by one call share it.
                    dbase.insertStoryRow(Title, Link, Story_Date, Author, GuId, Thumbnail_Image_Url, Content, Category_Name, cat, Youtube_URL,alias,counter);
                }
            }		dbase.insertTimeForEachCategory(cat);


        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }



    /**
     * Works in two passes over one document. The first reads the fields of every catgeoryPosts
     * element into variables shared across the loop, so only the last such element's values
     * survive. The second takes only the first item and stores one row in the C table through
     * insertRowCtable, unless checkForCharItemAvailability(cat, Title) reports it as already
     * present. The category time stamp is written afterwards in either case.
     */
    public static void parserCharacter(Context ctx, String cat, NewDBAdapter dbase, String url_str) throws Exception{
        try {
            // These start as null rather than "", so a document with no catgeoryPosts element
            // passes nulls for all six values to insertRowCtable.
            String cStartTime = null;
            String cEndtime = null;
            String cCharacters = null;
            String cMessage = null;
            String cType = null;
            String cCategory = null;

            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(), "UTF-8");
            doc.getDocumentElement().normalize();
            // The item list is taken here but used only in the second loop, after the
            // catgeoryPosts values have been read.
            NodeList nodeList = doc.getElementsByTagName("item");

            // The tag name must match the feed's element name exactly as written; a document
            // without that element skips the first loop entirely.
            NodeList nodeListChar = doc.getElementsByTagName("catgeoryPosts");
            // Each pass overwrites the same six variables. Example: two catgeoryPosts elements
            // whose startTime texts are "10" and "20" leave cStartTime at "20".
            for (int i = 0; i < nodeListChar.getLength(); i++) {

                Node node = nodeListChar.item(i);
                Element fstElmnt = (Element) node;

                //startTime
                NodeList nameList = fstElmnt.getElementsByTagName("startTime");
                Element nameElement = (Element) nameList.item(0);
                if (nameElement == null) {
                    cStartTime = "";
                } else {
                    nameList = nameElement.getChildNodes();
                    cStartTime = nameList.item(0).getNodeValue().trim();
                }

                //endTime
                NodeList nameList3 = fstElmnt.getElementsByTagName("endTime");
                Element nameElement3 = (Element) nameList3.item(0);
                if (nameElement3 == null) {
                    cEndtime = "";
                } else {
                    nameList3 = nameElement3.getChildNodes();
                    cEndtime = nameList3.item(0).getNodeValue().trim();
                }

                //Characters
                NodeList nameListC = fstElmnt.getElementsByTagName("characters");
                Element nameElementC = (Element) nameListC.item(0);
                if (nameElementC == null) {
                    cCharacters = "";
                } else {
                    nameListC = nameElementC.getChildNodes();
                    cCharacters = nameListC.item(0).getNodeValue().trim();
                }

                //message
                NodeList nameList1 = fstElmnt.getElementsByTagName("message");
                Element nameElement1 = (Element) nameList1.item(0);
                if (nameElement1 == null) {
                    cMessage = "";
                } else {
                    nameList1 = nameElement1.getChildNodes();
                    cMessage = nameList1.item(0).getNodeValue().trim();
                }

                //type
                NodeList nameList2 = fstElmnt.getElementsByTagName("type");
                Element nameElement2 = (Element) nameList2.item(0);
                if (nameElement2 == null) {
                    cType = "";
                } else {
                    nameList2 = nameElement2.getChildNodes();
                    cType = nameList2.item(0).getNodeValue().trim();
                }

                //category
                NodeList nameList4 = fstElmnt.getElementsByTagName("categorySlug");
                Element nameElement4 = (Element) nameList4.item(0);
                if (nameElement4 == null) {
                    cCategory = "";
                } else {
                    nameList4 = nameElement4.getChildNodes();
                    cCategory = nameList4.item(0).getNodeValue().trim();
                }
            }
            // The bound i < 1 limits the pass to the first item; an empty feed skips it, so
            // nothing is inserted, but the time stamp below is still written.
            for (int i = 0; i < 1 && i < nodeList.getLength(); i++) {
                String Title = "";
                String Thumbnail_Image_Url = "";
                String Content = "";
                String Youtube_URL = "";

                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                // A missing title gives "", and that empty string is then used as the key in the
                // duplicate check below.
                Element nameElement = (Element) nameList.item(0);
                if (nameElement == null) {
                    Title = "";
                } else {
                    nameList = nameElement.getChildNodes();
                    Title = nameList.item(0).getNodeValue().trim();
                }
                //link
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                Element nameElement3 = (Element) nameList3.item(0);
                if (nameElement3 != null) {
                    nameElement3.getChildNodes();
                }

                //date
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                Element nameElement1 = (Element) nameList1.item(0);
                if (nameElement1 != null) {
                    nameElement1.getChildNodes();
                }

                //dc:creator
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if (nameElementAuthor != null) {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    String Author = nameListAuthor.item(0).getNodeValue().trim();
                    if (Author.contains("|")) {
                        Author.substring(0, Author.indexOf("|"));
                    }
                }
                //guid
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                Element nameElementguid = (Element) nameListguid.item(0);
                if (nameElementguid != null) {
                    nameElementguid.getChildNodes();
                }

                //enclosure
                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                Node nI = nameList5.item(0);
                Node nV = nameList5.item(1);
                Element nameElement5 = (Element) nI;
                Element nameElementV = (Element) nV;

                // The enclosure rule matches the other methods: an image-typed first enclosure
                // gives the thumbnail, the second enclosure gives the video URL, and a non-image
                // first enclosure is taken as the video.
                if (nameElement5 == null) {
                    Thumbnail_Image_Url = "";
                    Youtube_URL = "";
                } else {

                    if (nameElement5.getAttribute("type").trim().contains("image")) {

                        if (nameElement5 != null) {
                            nameElement5.getChildNodes();
                            Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                        }
                        if (nameElementV != null) {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url").trim();

                        }

                    } else {
                        nameElementV = (Element) nI;
                        if (nameElementV != null) {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url");

                        }
                    }

                }
                //content
                NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement4 = (Element) nameList4.item(0);
                if (nameElement4 != null) {
                    nameList4 = nameElement4.getChildNodes();
                    nameList4.item(0).getNodeValue().trim();
                }

                //content:encoded
                NodeList nameList6 = fstElmnt.getElementsByTagName("content:encoded");
                // The body is read from content:encoded; an empty element here is not caught
                // locally and ends the method through the outer catch.
                Element nameElement6 = (Element) nameList6.item(0);
                if (nameElement6 == null) {
                    Content = "";
                } else {
                    nameList6 = nameElement6.getChildNodes();
                    Content = nameList6.item(0).getNodeValue().trim();
                }

                //categoryBadge
                NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                Element nameElement7 = (Element) nameList7.item(0);
                if (nameElement7 != null) {
                    nameElement7.getChildNodes();
                }

                NodeList nameList8 = fstElmnt.getElementsByTagName("articletype");
                Element nameElement8 = (Element) nameList8.item(0);
                if (nameElement8 != null) {
                    nameElement8.getChildNodes();
                }

                // The duplicate check uses only cat and the title, so two distinct first items
                // with the same title under one category produce a single row.
                if(!dbase.checkForCharItemAvailability(cat, Title)) {
                    // The order of arguments is type, message, start, end, title, video URL,
                    // thumbnail, body, categorySlug, cat and characters, so the values from the
                    // last catgeoryPosts element are stored with the first item.
                    dbase.insertRowCtable(cType, cMessage, cStartTime, cEndtime, Title, Youtube_URL, Thumbnail_Image_Url, Content, cCategory, cat, cCharacters);
                }
            }

            // Runs whether or not a row was inserted, including when the duplicate check skipped
            // the insert.
            dbase.insertTimeForEachCategory(cat);

            }
        catch(Exception e)
        {
            // A failure is printed and rethrown, and the time stamp is not written for that run.
            e.printStackTrace();
            throw e;
        }


    }

    /**
     * Reads only the first item of the feed and stores it through insertNotificationRow, with no
     * gallery or articletype filter. It returns without writing anything when the feed has no
     * items, and it writes no category time stamp in any case.
     */
    public static void parseNotificationNew(Context ctx, String cat, NewDBAdapter dbase, String url_str) throws Exception {
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(),"UTF-8");
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("item");
            String Title = "";
            String Link = "";
            String Story_Date = "";
            String Author = "";
            String GuId = "";
            String Thumbnail_Image_Url = "";
            String Content = "";
            String Category_Name = "";
            String Youtube_URL = "";

            // item(0) returns null on an empty list, and casting null to Element is still null, so
            // the check below catches a feed with no items.
            Node node = nodeList.item(0);
            Element fstElmnt = (Element) node;
            if(fstElmnt == null)
            {
                return;
            }
            NodeList nameList = fstElmnt.getElementsByTagName("title");
            Element nameElement = (Element) nameList.item(0);
            // Without an empty-element guard, an empty title element throws here and skips the
            // insert.
            if(nameElement == null)
            {
                Title = "";
            }
            else {
                nameList = nameElement.getChildNodes();
                Title = nameList.item(0).getNodeValue().trim();
            }
            //link
            NodeList nameList3 = fstElmnt.getElementsByTagName("link");
            Element nameElement3 = (Element) nameList3.item(0);
            if(nameElement3 == null)
            {
                Link = "";
            }
            else {
                nameList3 = nameElement3.getChildNodes();
                Link = nameList3.item(0).getNodeValue().trim();
            }

            //date
            NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
            Element nameElement1 = (Element) nameList1.item(0);
            if(nameElement1 == null)
            {
                Story_Date = "";
            }
            else {
                nameList1 = nameElement1.getChildNodes();
                Story_Date = nameList1.item(0).getNodeValue().trim();
            }

            //dc:creator
            NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
            Element nameElementAuthor = (Element) nameListAuthor.item(0);
            if(nameElementAuthor == null)
            {
                Author = "";
            }
            else {
                // The creator is cut at the first "|" in the same way as in the other methods.
                nameListAuthor = nameElementAuthor.getChildNodes();
                Author = nameListAuthor.item(0).getNodeValue().trim();
                if(Author.contains("|"))
                {
                    Author = Author.substring(0, Author.indexOf("|"));
                }
            }
            //guid
            NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
            Element nameElementguid = (Element) nameListguid.item(0);
            if(nameElementguid == null)
            {
                GuId = "";
            }
            else {
                nameListguid = nameElementguid.getChildNodes();
                GuId = nameListguid.item(0).getNodeValue().trim();
            }

            //enclosure
            NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
            Node nI = nameList5.item(0);
            Node nV = nameList5.item(1);
            Element nameElement5 = (Element) nI;
            Element nameElementV = (Element)nV;

            // The enclosure rule is the same as in parseN; with no enclosure, the notification row
            // gets empty thumbnail and video URLs.
            if(nameElement5 == null)
            {
                Thumbnail_Image_Url = "";
                Youtube_URL = "";
            }
            else {

                if(nameElement5.getAttribute("type").trim().contains("image"))
                {

                    if(nameElement5 != null)
                    {
                        nameElement5.getChildNodes();
                        Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                    }
                    if(nameElementV != null)
                    {
                        nameElementV.getChildNodes();
                        Youtube_URL = nameElementV.getAttribute("url").trim();

                    }

                }
                else
                {
                    nameElementV = (Element) nI;
                    if(nameElementV != null)
                    {
                        nameElementV.getChildNodes();
                        Youtube_URL = nameElementV.getAttribute("url");

                    }
                }

            }
            //content
            try {
                // Content errors are printed and leave Content empty, so the notification is still
                // stored.
                NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement4 = (Element) nameList4.item(0);
                if(nameElement4 == null)
                {
                    Content = "";
                }
                else {
                    nameList4 = nameElement4.getChildNodes();
                    Content = nameList4.item(0).getNodeValue().trim();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            //categoryBadge
            try{NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                // A badge failure is swallowed and leaves Category_Name empty.
                Element nameElement7 = (Element) nameList7.item(0);
                if (nameElement7 == null) {
                    Category_Name = "";
                } else {
                    nameList7 = nameElement7.getChildNodes();
                    Category_Name = nameList7.item(0).getNodeValue().trim();
                }}catch (Exception e){}


            // The call receives the same argument layout as insertStoryRow in parseN, including
            // the two empty trailing strings, but goes to the notification insert.
            dbase.insertNotificationRow(Title, Link, Story_Date, Author, GuId, Thumbnail_Image_Url, Content, Category_Name, cat, Youtube_URL,"","");


        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Extracts the first item exactly as parseNotificationNew does, but returns it as a list of at
     * most one ItemModelStory instead of touching the database. A feed with no items yields an
     * empty list, and any failure is rethrown, so a caller receives either a complete list or an
     * exception.
     */
    public static ArrayList<ItemModelStory> parserNotification(Context ctx, String url_str) throws Exception {
        // The list is created before the try so that the early return for an empty feed still
        // hands back a non-null, empty list.
        ArrayList<ItemModelStory> model = new ArrayList<ItemModelStory>();
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(),"UTF-8");
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("item");
            String Title = "";
            String Link = "";
            String Story_Date = "";
            String Author = "";
            String GuId = "";
            String Thumbnail_Image_Url = "";
            String Content = "";
            String Category_Name = "";
            String Youtube_URL = "";

            Node node = nodeList.item(0);
            Element fstElmnt = (Element) node;
            if(fstElmnt == null)
            {
                // Returns the empty list when the document has no item element.
                return model;
            }
            NodeList nameList = fstElmnt.getElementsByTagName("title");
            Element nameElement = (Element) nameList.item(0);
            if(nameElement == null)
            {
                Title = "";
            }
            else {
                nameList = nameElement.getChildNodes();
                Title = nameList.item(0).getNodeValue().trim();
            }
            //link
            NodeList nameList3 = fstElmnt.getElementsByTagName("link");
            Element nameElement3 = (Element) nameList3.item(0);
            if(nameElement3 == null)
            {
                Link = "";
            }
            else {
                nameList3 = nameElement3.getChildNodes();
                Link = nameList3.item(0).getNodeValue().trim();
            }

            //date
            NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
            Element nameElement1 = (Element) nameList1.item(0);
            if(nameElement1 == null)
            {
                Story_Date = "";
            }
            else {
                nameList1 = nameElement1.getChildNodes();
                Story_Date = nameList1.item(0).getNodeValue().trim();
            }

            //dc:creator
            NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
            Element nameElementAuthor = (Element) nameListAuthor.item(0);
            if(nameElementAuthor == null)
            {
                Author = "";
            }
            else {
                nameListAuthor = nameElementAuthor.getChildNodes();
                // The creator is cut at the first "|", as in the other methods.
                Author = nameListAuthor.item(0).getNodeValue().trim();
                if(Author.contains("|"))
                {
                    Author = Author.substring(0, Author.indexOf("|"));
                }
            }
            //guid
            NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
            Element nameElementguid = (Element) nameListguid.item(0);
            if(nameElementguid == null)
            {
                GuId = "";
            }
            else {
                nameListguid = nameElementguid.getChildNodes();
                GuId = nameListguid.item(0).getNodeValue().trim();
            }

            //enclosure
            NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
            Node nI = nameList5.item(0);
            Node nV = nameList5.item(1);
            Element nameElement5 = (Element) nI;
            Element nameElementV = (Element)nV;

            if(nameElement5 == null)
            {
                Thumbnail_Image_Url = "";
                Youtube_URL = "";
            }
            else {

                // Same enclosure rule as the database methods, so the returned model carries the
                // same URLs a stored row would.
                if(nameElement5.getAttribute("type").trim().contains("image"))
                {

                    if(nameElement5 != null)
                    {
                        nameElement5.getChildNodes();
                        Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                    }
                    if(nameElementV != null)
                    {
                        nameElementV.getChildNodes();
                        Youtube_URL = nameElementV.getAttribute("url").trim();

                    }

                }
                else
                {
                    nameElementV = (Element) nI;
                    if(nameElementV != null)
                    {
                        nameElementV.getChildNodes();
                        Youtube_URL = nameElementV.getAttribute("url");

                    }
                }

            }
            //content
            try {
                NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement4 = (Element) nameList4.item(0);
                if(nameElement4 == null)
                {
                    Content = "";
                }
                else {
                    nameList4 = nameElement4.getChildNodes();
                    // The same content read and local catch as parseNotificationNew; a failure
                    // leaves the body empty.
                    Content = nameList4.item(0).getNodeValue().trim();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            //categoryBadge
            try{NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                Element nameElement7 = (Element) nameList7.item(0);
                if (nameElement7 == null) {
                    Category_Name = "";
                } else {
                    nameList7 = nameElement7.getChildNodes();
                    Category_Name = nameList7.item(0).getNodeValue().trim();
                }}catch (Exception e){}

            // Fields are copied into a new model only after every read has succeeded; an exception
            // before this point leaves the list empty and is rethrown.
            ItemModelStory value = new ItemModelStory();

            value.setStitle(Title);
            value.setSlink(Link);
            value.setSdate(Story_Date);
            value.setSauthor(Author);
            value.setSguid(GuId);
            value.setSthumburl(Thumbnail_Image_Url);
            value.setScontent(Content);
            // The badge text is used for both the category and the topic category, so the two
            // getters of this model return the same value.
            value.setScategory(Category_Name);
            value.setSTopicCategory(Category_Name);
            value.setSVideoURL(Youtube_URL);
            // At most this one element is added, because only the first item is read.
            model.add(value);


        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }

        return model;
    }

    /**
     * Stores every item of the feed that has both a thumbnail and a video URL, with no gallery or
     * articletype filter and empty alias and counter values. The time stamp is written after the
     * loop. An empty title, link, date, creator, guid, content or badge element throws and stops
     * the method, because none of these reads has an empty-element guard or a local catch.
     */
    public static void parseVideo(Context ctx, String cat, NewDBAdapter dbase, String url_str) throws Exception {
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(),"UTF-8");
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength();i++) {
                String Title = "";
                String Link = "";
                String Story_Date = "";
                String Author = "";
                String GuId = "";
                String Thumbnail_Image_Url = "";
                String Content = "";
                String Category_Name = "";
                String Youtube_URL = "";

                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                Element nameElement = (Element) nameList.item(0);
                // Unlike the other methods there is no else branch; the field simply keeps the
                // empty string it was declared with when the element is missing.
                if(nameElement != null)
                {
                    nameList = nameElement.getChildNodes();
                    Title = nameList.item(0).getNodeValue().trim();
                }
                //link
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                Element nameElement3 = (Element) nameList3.item(0);
                if(nameElement3 != null)
                {
                    nameList3 = nameElement3.getChildNodes();
                    Link = nameList3.item(0).getNodeValue().trim();
                }

                //date
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                Element nameElement1 = (Element) nameList1.item(0);
                if(nameElement1 != null)
                {
                    nameList1 = nameElement1.getChildNodes();
                    Story_Date = nameList1.item(0).getNodeValue().trim();
                }

                //dc:creator
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                // A missing creator leaves Author empty; when present, it is cut at the first "|".
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if(nameElementAuthor != null)
                {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    Author = nameListAuthor.item(0).getNodeValue().trim();
                    if(Author.contains("|"))
                    {
                        Author = Author.substring(0, Author.indexOf("|"));
                    }
                }
                //guid
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                Element nameElementguid = (Element) nameListguid.item(0);
                if(nameElementguid != null)
                {
                    nameListguid = nameElementguid.getChildNodes();
                    GuId = nameListguid.item(0).getNodeValue().trim();
                }

                //enclosure
                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                Node nI = nameList5.item(0);
                Node nV = nameList5.item(1);
                Element nameElement5 = (Element) nI;
                Element nameElementV = (Element)nV;

                // Example: enclosures with types image/jpeg and video/mp4 give thumbnail A and
                // video B; a lone video/mp4 enclosure leaves the thumbnail empty, so the check
                // below skips the item.
                if(nameElement5 == null)
                {
                    Thumbnail_Image_Url = "";
                    Youtube_URL = "";
                }
                else {

                    if(nameElement5.getAttribute("type").trim().contains("image"))
                    {

                        if(nameElement5 != null)
                        {
                            nameElement5.getChildNodes();
                            Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                        }
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url").trim();

                        }

                    }
                    else
                    {
                        nameElementV = (Element) nI;
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url");

                        }
                    }

                }
                //content
                NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement4 = (Element)nameList4.item(0);
                if(nameElement4 != null)
                {
                    nameList4 = nameElement4.getChildNodes();
                    Content = nameList4.item(0).getNodeValue().trim();
                }

                //content:encoded
                NodeList nameList6 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement6 = (Element)nameList6.item(0);
                if(nameElement6 != null)
                {
                    nameList6 = nameElement6.getChildNodes();
                    Content = nameList6.item(0).getNodeValue().trim();
                }

                //categoryBadge
                NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                // Here the badge read is not wrapped in a try, so an empty categoryBadge element
                // ends the method instead of leaving the name empty.
                Element nameElement7 = (Element)nameList7.item(0);
                if(nameElement7 != null)
                {
                    nameList7 = nameElement7.getChildNodes();
                    Category_Name = nameList7.item(0).getNodeValue().trim();
                }

                // Both URLs are non-empty only in the image branch, where both were trimmed, so in
                // practice an item needs an image-typed first enclosure and a second enclosure
                // with a url to be stored.
                if (!Youtube_URL.equals("") && !Thumbnail_Image_Url.trim().equals("")) {
                    dbase.insertStoryRow(Title, Link, Story_Date, Author, GuId, Thumbnail_Image_Url, Content, Category_Name, cat, Youtube_URL,"","");
                }

            }	  dbase.insertTimeForEachCategory(cat);


        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Turns every item of the feed into an ItemModelStory and returns them in feed order, with no
     * filtering and no database writes. The article type is read from an element named
     * articletype123 and is an empty string when the feed lacks it. Any failure is printed and
     * rethrown, so the caller gets either the full list or an exception, never a partial list.
     */
    public static ArrayList<ItemModelStory> parseRelated(Context ctx, String cat, String url_str) throws Exception {
        ArrayList<ItemModelStory> itemModelList = new ArrayList<ItemModelStory>();
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(),"UTF-8");
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength();i++) {
                // A new model is created for each item, so every entry in the list is a separate
                // object.
                ItemModelStory item = new ItemModelStory();
                String Title = "";
                String Link = "";
                String Story_Date = "";
                String Author = "";
                String GuId = "";
                String Thumbnail_Image_Url = "";
                String Content = "";
                String Category_Name = "";
                String Youtube_URL = "";

                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                Element nameElement = (Element) nameList.item(0);
                if(nameElement == null)
                {
                    Title = "";
                }
                else {
                    nameList = nameElement.getChildNodes();
                    Title = nameList.item(0).getNodeValue().trim();
                }
                //link
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                Element nameElement3 = (Element) nameList3.item(0);
                if(nameElement3 == null)
                {
                    Link = "";
                }
                else {
                    nameList3 = nameElement3.getChildNodes();
                    Link = nameList3.item(0).getNodeValue().trim();
                }

                //date
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                Element nameElement1 = (Element) nameList1.item(0);
                if(nameElement1 == null)
                {
                    Story_Date = "";
                }
                else {
                    nameList1 = nameElement1.getChildNodes();
                    Story_Date = nameList1.item(0).getNodeValue().trim();
                }

                //dc:creator
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if(nameElementAuthor == null)
                {
                    Author = "";
                }
                else {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    Author = nameListAuthor.item(0).getNodeValue().trim();
                    if(Author.contains("|"))
                    {
                        Author = Author.substring(0, Author.indexOf("|"));
                    }
                }
                //guid
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                Element nameElementguid = (Element) nameListguid.item(0);
                if(nameElementguid == null)
                {
                    GuId = "";
                }
                else {
                    nameListguid = nameElementguid.getChildNodes();
                    GuId = nameListguid.item(0).getNodeValue().trim();
                }

                //enclosure
                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                Node nI = nameList5.item(0);
                Node nV = nameList5.item(1);
                Element nameElement5 = (Element) nI;
                Element nameElementV = (Element)nV;

                if(nameElement5 == null)
                {
                    Thumbnail_Image_Url = "";
                    Youtube_URL = "";
                }
                else {

                    // The enclosure rule matches the database methods: an image-typed first
                    // enclosure gives the thumbnail, and the second enclosure's url becomes the
                    // video URL.
                    if(nameElement5.getAttribute("type").trim().contains("image"))
                    {

                        if(nameElement5 != null)
                        {
                            nameElement5.getChildNodes();
                            Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                        }
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url").trim();

                        }

                    }
                    else
                    {
                        nameElementV = (Element) nI;
                        if(nameElementV != null)
                        {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url");

                        }
                    }

                }
                //content
                NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement4 = (Element) nameList4.item(0);
                if(nameElement4 != null)
                {
                    nameList4 = nameElement4.getChildNodes();
                    nameList4.item(0).getNodeValue().trim();

                }

                //content:encoded
                NodeList nameList6 = fstElmnt.getElementsByTagName("content:encoded");
                // The body comes from the first content:encoded element; an empty one throws here
                // and ends the method, since this read has no local catch.
                Element nameElement6 = (Element) nameList6.item(0);
                if(nameElement6 == null)
                {
                    Content = "";
                }
                else {
                    nameList6 = nameElement6.getChildNodes();
                    Content = nameList6.item(0).getNodeValue().trim();
                }

                //categoryBadge
                NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                // Without a local catch, an empty categoryBadge element also ends the whole
                // method.
                Element nameElement7 = (Element) nameList7.item(0);
                if(nameElement7 == null)
                {
                    Category_Name = "";
                }
                else {
                    nameList7 = nameElement7.getChildNodes();
                    Category_Name = nameList7.item(0).getNodeValue().trim();
                }

                // The tag name is matched exactly as written, so items without that element get an
                // empty article type.
                NodeList nameList8 = fstElmnt.getElementsByTagName("articletype123");
                Element nameElement8 = (Element) nameList8.item(0);
                String articleType = "";
                if(nameElement8 == null)
                {
                    articleType = "";
                }
                else {
                    nameList8 = nameElement8.getChildNodes();
                    articleType = nameList8.item(0).getNodeValue().trim();
                }



                item.setStitle(Title);
                item.setSlink(Link);
                item.setSdate(Story_Date);
                item.setSauthor(Author);
                item.setSguid(GuId);
                item.setSthumburl(Thumbnail_Image_Url);
                item.setScontent(Content);
                item.setScategory(Category_Name);
                item.setArticleType(articleType);
                item.setSVideoURL(Youtube_URL);

                // Every item is added regardless of which fields were found; an empty feed yields
                // an empty list.
                itemModelList.add(item);
            }


        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
        // Reached only when the whole loop succeeded, because the catch above always rethrows.
        return itemModelList;
    }

    /**
     * Builds the same per-item list as parseRelated, using the same tag reads, the same enclosure
     * rule and the same articletype123 lookup, with no filtering on video presence and no database
     * writes. It returns the items in feed order and rethrows any failure after printing it.
     */
    public static ArrayList<ItemModelStory> parseRelatedVideo(Context ctx, String cat, String url_str) throws Exception {
        ArrayList<ItemModelStory> itemModelList = new ArrayList<ItemModelStory>();
        try{
            URL url = new URL(url_str);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(url.openStream(), "UTF-8");
            doc.getDocumentElement().normalize();
            // Every item element in the document is visited, so the returned list has one entry
            // per item in feed order.
            NodeList nodeList = doc.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength(); i++) {
                ItemModelStory item = new ItemModelStory();
                String Title = "";
                String Link = "";
                String Story_Date = "";
                String Author = "";
                String GuId = "";
                String Thumbnail_Image_Url = "";
                String Content = "";
                String Category_Name = "";
                String Youtube_URL = "";

                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                Element nameElement = (Element) nameList.item(0);
                if (nameElement == null) {
                    Title = "";
                } else {
                    nameList = nameElement.getChildNodes();
                    Title = nameList.item(0).getNodeValue().trim();
                }
                //link
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                Element nameElement3 = (Element) nameList3.item(0);
                if (nameElement3 == null) {
                    Link = "";
                } else {
                    nameList3 = nameElement3.getChildNodes();
                    Link = nameList3.item(0).getNodeValue().trim();
                }

                //date
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                Element nameElement1 = (Element) nameList1.item(0);
                if (nameElement1 == null) {
                    Story_Date = "";
                } else {
                    nameList1 = nameElement1.getChildNodes();
                    Story_Date = nameList1.item(0).getNodeValue().trim();
                }

                //dc:creator
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if (nameElementAuthor == null) {
                    Author = "";
                } else {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    Author = nameListAuthor.item(0).getNodeValue().trim();
                    if (Author.contains("|")) {
                        Author = Author.substring(0, Author.indexOf("|"));
                    }
                }
                //guid
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                Element nameElementguid = (Element) nameListguid.item(0);
                if (nameElementguid == null) {
                    GuId = "";
                } else {
                    nameListguid = nameElementguid.getChildNodes();
                    GuId = nameListguid.item(0).getNodeValue().trim();
                }

                //enclosure
                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                Node nI = nameList5.item(0);
                Node nV = nameList5.item(1);
                Element nameElement5 = (Element) nI;
                Element nameElementV = (Element) nV;

                if (nameElement5 == null) {
                    Thumbnail_Image_Url = "";
                    Youtube_URL = "";
                } else {

                    // When the first enclosure is an image, the second enclosure supplies the
                    // video URL; otherwise the first one does, stored without trim, and the
                    // thumbnail stays empty.
                    if (nameElement5.getAttribute("type").trim().contains("image")) {

                        if (nameElement5 != null) {
                            nameElement5.getChildNodes();
                            Thumbnail_Image_Url = nameElement5.getAttribute("url").trim();

                        }
                        if (nameElementV != null) {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url").trim();

                        }

                    } else {
                        nameElementV = (Element) nI;
                        if (nameElementV != null) {
                            nameElementV.getChildNodes();
                            Youtube_URL = nameElementV.getAttribute("url");

                        }
                    }

                }
                //content
                NodeList nameList4 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement4 = (Element) nameList4.item(0);
                if (nameElement4 != null) {
                    nameList4 = nameElement4.getChildNodes();
                    nameList4.item(0).getNodeValue().trim();

                }

                //content:encoded
                NodeList nameList6 = fstElmnt.getElementsByTagName("content:encoded");
                // The body comes from the first content:encoded element; a failure here is not
                // caught locally and ends the method.
                Element nameElement6 = (Element) nameList6.item(0);
                if (nameElement6 == null) {
                    Content = "";
                } else {
                    nameList6 = nameElement6.getChildNodes();
                    Content = nameList6.item(0).getNodeValue().trim();
                }

                //categoryBadge
                NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                Element nameElement7 = (Element) nameList7.item(0);
                if (nameElement7 == null) {
                    Category_Name = "";
                } else {
                    nameList7 = nameElement7.getChildNodes();
                    Category_Name = nameList7.item(0).getNodeValue().trim();
                }

                // An item without this element gets "" as its article type.
                NodeList nameList8 = fstElmnt.getElementsByTagName("articletype123");
                Element nameElement8 = (Element) nameList8.item(0);
                String articleType = "";
                if (nameElement8 == null) {
                    articleType = "";
                } else {
                    nameList8 = nameElement8.getChildNodes();
                    articleType = nameList8.item(0).getNodeValue().trim();
                }



                item.setStitle(Title);
                item.setSlink(Link);
                item.setSdate(Story_Date);
                item.setSauthor(Author);
                item.setSguid(GuId);
                item.setSthumburl(Thumbnail_Image_Url);
                item.setScontent(Content);
                item.setScategory(Category_Name);
                item.setArticleType(articleType);
                item.setSVideoURL(Youtube_URL);

                // Each item's model is added after all of its fields are set, so no half-filled
                // entry reaches the list unless an exception is thrown, and in that case no list
                // is returned at all.
                itemModelList.add(item);

            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // The list is returned only on success; on failure the caller receives the rethrown
        // exception instead.
        return itemModelList;
    }


}
