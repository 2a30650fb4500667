/*
 * Extends the general row adapter with two more row kinds: a text message row (type 9) and a
 * course centre row (type 10). Each of the three overrides handles these two types itself and
 * hands every other type to the parent, so the parent's rows keep working in this adapter.
 */
package pl.velrolor.seamansbook.adapters.rowadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course.CourseCenterHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course.TextMessageHolder;
import pl.velrolor.seamansbook.dao.DBCourseCenter;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.itcraft.seamansbook.R;

public class CourseRowAdapter extends RowAdapter {

	public CourseRowAdapter(List<Object> list) {
		super(list);
	}

	@Override
	public RecyclerView.ViewHolder
			onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 9: {
				View view = inflater.inflate(R.layout.row_adapter_text_message, parent, false);
				return new TextMessageHolder(view);
			}
			case 10: {
				View view = inflater
						.inflate(R.layout.row_adapter_course_center, parent, false);
				return new CourseCenterHolder(view);
			}
		}
		// Any other type, including -1, goes to the parent, which throws for types it does not
		// build.
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void
			onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object item = items.get(position);
		switch (holder.getItemViewType()) {
			case 9: {
				TextMessageHolder messageHolder = (TextMessageHolder) holder;
				// Type 9 can only come from an item's own reported view type, so an item reporting
				// 9 must be a MessageData.
				TextMessageHolder.MessageData data = (TextMessageHolder.MessageData) item;
				messageHolder.showMessage(data.getMessageResId());
				break;
			}
			case 10: {
				CourseCenterHolder centerHolder = (CourseCenterHolder) holder;
				DBCourseCenter data = (DBCourseCenter) item;
				centerHolder.loadIcon(data.getCourseCenterIcon(), data.getLink());
				centerHolder.setCenterName(data.getCourseCenterName());
				break;
			}
			default:
				super.onBindViewHolder(holder, position);
		}
	}

	@Override
public int getItemViewType(int position) {
		Object item = items.get(position);
		if (item instanceof StaticDataHolder) {
			return ((StaticDataHolder) item).getViewType();
		}
		else if (item instanceof DBCourseCenter) {
			// Course centres report no view type of their own; their class alone selects type 10.
			return 10;
		}
		return super.getItemViewType(position);
	}
}
