/*
 * Lists sea service records as rows showing vessel name, position and the span from sign-on to
 * sign-off. Binding copies each record's fields and id into the holder. Tapping a row posts a tab
 * request on the default EventBus, and that request's factory builds a details fragment for the
 * held id.
 */
package pl.velrolor.seamansbook.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.fragments.seaservice.SeaServiceDetailsFragment;
import pl.itcraft.seamansbook.R;

public class SeaServicesRecyclerAdapter extends RecyclerView.Adapter {

	private List<DBSeaServices> services;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public SeaServicesRecyclerAdapter(List<DBSeaServices> services) {
		this.services = services;
	}

	/**
	 * All rows share one layout, so viewType is not used.
	 */
	public ViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sea_service_item_viewholder, parent, false);
		return new ViewHolder(view);
	}

	public void bindHolder(ViewHolder holder, int position) {
		DBSeaServices seaServices = services.get(position);
		holder.setVesselName(seaServices.getVesselName());
		holder.setPosition(seaServices.getPosition());
		holder.setDates(seaServices.getSignOn(), seaServices.getSignOff());
		// The id is stored here, and onEdit reads it when the row is tapped.
		holder.setId(seaServices.getId());
	}

	@Override
	public int getItemCount() {
		return services.size();
	}

	/**
	 * The holder's only state beyond its views is the record id, which the tap handler uses.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.sea_service_item_container)
		View mContainer;
		@BindView(R.id.sea_service_vessel_name)
		TextView mVesselName;
		@BindView(R.id.sea_service_gross_tonnage)
		TextView mPosition;
		@BindView(R.id.sea_service_item_date)
		TextView mDate;

		private long id;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void setVesselName(String vesselName) {
			mVesselName.setText(vesselName);
		}

		public void setPosition(String position) {
			mPosition.setText(position);
		}

		public void setDates(Date dateOn, Date dateOff) {
			// Each date is shown as dd.MM.yyyy, and the two are joined by a hyphen with no spaces.
			// Both dates must be non-null, because formatting null fails.
			SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
			StringBuilder dateFormatted = new StringBuilder(formatter.format(dateOn)).append("-").append(formatter.format(dateOff));
			mDate.setText(dateFormatted);
		}

		public void setId(long id) {
			this.id = id;
		}

		@OnClick(R.id.sea_service_item_container)
		void onEdit(View view) {
			// The factory reads id when createFragment runs, not at click time, so it uses
			// whatever id the holder holds at that moment.
			EventBus.getDefault().post(new TabFragment.TabSpec(
					SeaServiceDetailsFragment.TAG,
					new ActivityFragments.FragmentFactory() {
						@Override
						public Fragment createFragment() {
							return SeaServiceDetailsFragment.newInstance(id);
						}
					}, true));
		}
	}
}
