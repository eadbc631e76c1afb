/*
 * Shows a list of stories as rows with the title rendered from HTML, the category name and a
 * thumbnail loaded through Picasso. getView inflates row_trending only when no recycled row is
 * passed in, and keeps the row's three views in a ViewHolder stored as the row's tag. Later calls
 * read that holder back and only rebind text and image. The adapter keeps the caller's list object
 * itself, so its size and contents are read fresh on every getCount and getView call.
 */
package india.com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.models.ItemModelStory;

import java.util.List;

public class TrandingAdapter extends BaseAdapter {
	Context context;
	List<ItemModelStory> arrLiCat;

	public TrandingAdapter(Context context, int resourceID,
			List<ItemModelStory> objects, String Catergory) {
		this.context = context;
		arrLiCat = objects;
	}

	@Override
	public int getCount() {
		return arrLiCat.size();
	}

	@Override
	public Object getItem(int position) {
		return arrLiCat.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemModelStory objSTB = arrLiCat.get(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		// A null convertView means there is no recycled row, so this is the only place the layout
		// is inflated and views are looked up.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_trending, null);

			holder = new ViewHolder();
			holder.tStoryTitle = (TextView) convertView
					.findViewById(R.id.tStoryTitle_RowTrending);
			holder.tStoryCategory = (TextView) convertView
					.findViewById(R.id.tCategoryName_RowTrending);

			holder.layIStoryThumbnail = (ImageView) convertView
					.findViewById(R.id.layIThumnail_RowTrending);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tags and entities in the trimmed title are turned into styled text before display.
		holder.tStoryTitle.setText(Html.fromHtml(objSTB.getStitle().trim()));
		holder.tStoryCategory.setText(objSTB.getScategory());

		// Picasso shows the logo while loading and on load failure. The catch handles only
		// exceptions thrown while the request is built, such as a null or empty URL: it drops
		// the row's earlier request and shows the logo in place of the earlier story's image.
		try {
			Picasso.with(context).load(objSTB.getSthumburl().trim())
					.placeholder(R.drawable.india_logo_detail)
					.error(R.drawable.india_logo_detail)
					.into(holder.layIStoryThumbnail);
		} catch (Exception e) {
			Picasso.with(context).cancelRequest(holder.layIStoryThumbnail);
			holder.layIStoryThumbnail
					.setImageResource(R.drawable.india_logo_detail);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tStoryTitle;
		TextView tStoryCategory;
		ImageView layIStoryThumbnail;
	}

}
