/*
 * Lists service jobs held as JSONObject rows. Each row shows article, job number, description,
 * collection date and remarks, plus three status steps coloured green when done and yellow
 * otherwise. scoreList is the caller's list and the source for getItem and getCount.
 * scoreList_filter is a copy taken at construction, which filter uses to refill scoreList.
 * Collection dates arrive as yyyy-MM-dd, optionally followed by a time after a space, and are
 * shown as dd-MM-yyyy.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolor.MyApp;
import com.elnolor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAdapter extends ArrayAdapter<JSONObject> {
	Context context;
	private final List<JSONObject> scoreList;
	private final List<JSONObject> scoreList_filter;

	private ServiceAdapter.ItemViewHolder viewhold;
	MyApp globalVariable;
	SimpleDateFormat inputFormat, outputFormat;

	public ServiceAdapter.ItemViewHolder getViewhold() {
		return viewhold;
	}

	public void setViewhold(ServiceAdapter.ItemViewHolder viewhold) {
		this.viewhold = viewhold;
	}

	public ServiceAdapter(Context context, int tvResId, List<JSONObject> objects) {
		// No objects are given to ArrayAdapter, so its own list stays empty, and getItem and
		// getCount below are overridden to read scoreList instead.
		super(context, tvResId);
		this.context = context;
		this.scoreList = objects;
		this.scoreList_filter = new ArrayList<JSONObject>();
		// filter clears scoreList in place, so this copy is what it restores from; later additions
		// to the caller's list are not in it.
		this.scoreList_filter.addAll(scoreList);
		globalVariable = (MyApp) context.getApplicationContext();
		// Both formats are built once and reused for every row, not created per getView call.
		inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		outputFormat = new SimpleDateFormat("dd-MM-yyyy");
	}

	public JSONObject getItem(int position) {
		return this.scoreList.get(position);
	}

	public int getCount() {
		return this.scoreList.size();
	}

	public int pos;

	public View getView(final int pos, View view_row, ViewGroup parent) {
		// pos holds the most recently drawn position, which is not necessarily the row the user
		// touched.
		this.pos = pos;
		// row holder is local; the viewhold field is only set through setViewhold
		ItemViewHolder viewhold;

		if (view_row == null) {
			view_row = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.service_collection_row, parent, false);

			viewhold = new ItemViewHolder();

			viewhold.txtArticle = (TextView) view_row.findViewById(R.id.txtArticle);
			viewhold.job_number = (TextView) view_row.findViewById(R.id.job_number);
			viewhold.txtArticleDescription = (TextView) view_row.findViewById(R.id.txtArticleDescription);
			viewhold.txtremarks = (TextView) view_row.findViewById(R.id.txtremarks);
			viewhold.grv_replacement = (TextView) view_row.findViewById(R.id.grv_replacement);
			viewhold.collected_date = (TextView) view_row.findViewById(R.id.collected_date);
			viewhold.tech_collected_img = (ImageView) view_row.findViewById(R.id.tech_collected_img);
			viewhold.tech_collected_line = (TextView) view_row.findViewById(R.id.tech_collected_line);
			viewhold.tech_collected_text = (TextView) view_row.findViewById(R.id.tech_collected_text);
			viewhold.tech_repaired_img = (ImageView) view_row.findViewById(R.id.tech_repaired_img);
			viewhold.tech_repaired_line = (TextView) view_row.findViewById(R.id.tech_repaired_line);
			viewhold.tech_repaired_text = (TextView) view_row.findViewById(R.id.tech_repaired_text);
			viewhold.driver_collected_text = (TextView) view_row.findViewById(R.id.driver_collected_text);
			viewhold.driver_collected_img = (ImageView) view_row.findViewById(R.id.driver_collected_img);
			// The holder is kept in the tag, so a recycled row skips the fourteen findViewById
			// lookups.
			view_row.setTag(viewhold);
		} else {
			viewhold = (ItemViewHolder) view_row.getTag();
		}

		JSONObject object = getItem(pos);

		try {
			viewhold.txtArticle.setText(object.getString("article"));
			viewhold.job_number.setText(object.getString("job_num"));
			viewhold.txtArticleDescription.setText(object.getString("disc"));
			String collected_date = "";
			try {
				// Only the text before the first space is parsed, so a value like yyyy-MM-dd
				// HH:mm:ss keeps just its date part before being reformatted.
				Date date = inputFormat.parse(object.getString("collected_dt").split(" ")[0]);
				collected_date = outputFormat.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			viewhold.collected_date.setText("Collected : " + collected_date);
			String text_remarks = "Remarks : " + object.getString("remarks");
			// The customer reference is appended in parentheses only when it is non-empty.
			if (object.getString("cust_refer").length() > 0) {
				text_remarks = text_remarks + "(" + object.getString("cust_refer") + ")";
			}

			viewhold.txtremarks.setText(text_remarks);

			// A tech_repaired value of 2 shows "Replacement" and 3 shows "GRV". Any other value
			// clears the text, so a recycled row drops its previous label.
			if (object.getInt("tech_repaired") == 2) {
				viewhold.grv_replacement.setText("Replacement");
			} else if (object.getInt("tech_repaired") == 3) {
				viewhold.grv_replacement.setText("GRV");
			} else {
				viewhold.grv_replacement.setText("");
			}

			// Each of the three steps sets every one of its views in both branches, because
			// recycled rows carry the previous item's colours. Collection counts as done at
			// tech_collected 1, repair at tech_completed 3, and driver pickup at any positive
			// empid_collected_from_tech.
			if (object.getInt("tech_collected") == 1) {
				viewhold.tech_collected_line.setBackgroundResource(R.color.img_activated);
				viewhold.tech_collected_text.setTextColor(Color.parseColor("#28f903"));
				viewhold.tech_collected_img.setColorFilter(Color.parseColor("#28f903"));
			} else {
				viewhold.tech_collected_img.setColorFilter(Color.parseColor("#e9ce00"));
				viewhold.tech_collected_line.setBackgroundResource(R.color.img_disabled);
				viewhold.tech_collected_text.setTextColor(Color.parseColor("#e9ce00"));
			}

			if (object.getInt("tech_completed") == 3) {
				viewhold.tech_repaired_img.setColorFilter(Color.parseColor("#28f903"));
				viewhold.tech_repaired_line.setBackgroundResource(R.color.img_activated);
				viewhold.tech_repaired_text.setTextColor(Color.parseColor("#28f903"));
			} else {
				viewhold.tech_repaired_img.setColorFilter(Color.parseColor("#e9ce00"));
				viewhold.tech_repaired_line.setBackgroundResource(R.color.img_disabled);
				viewhold.tech_repaired_text.setTextColor(Color.parseColor("#e9ce00"));
			}

			if (object.getInt("empid_collected_from_tech") > 0) {
				viewhold.driver_collected_img.setColorFilter(Color.parseColor("#28f903"));
				viewhold.driver_collected_text.setTextColor(Color.parseColor("#28f903"));
			} else {
				viewhold.driver_collected_img.setColorFilter(Color.parseColor("#e9ce00"));
				viewhold.driver_collected_text.setTextColor(Color.parseColor("#e9ce00"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return view_row;
	}

	static class ItemViewHolder {
		TextView txtArticle, job_number;
		TextView txtArticleDescription, grv_replacement;
		TextView txtremarks, collected_date, tech_collected_line, tech_collected_text;
		ImageView tech_collected_img;
		TextView tech_repaired_line, tech_repaired_text;
		ImageView tech_repaired_img;
		TextView driver_collected_text;
		ImageView driver_collected_img;
	}

	public void filter(String charText) {
		// An empty query restores the saved list. Otherwise the article is compared
		// case-insensitively, but the job number is compared as stored against the upper-cased
		// query. An object whose keys cannot be read is left out.
		this.scoreList.clear();
		if (charText.length() == 0) {
			this.scoreList.addAll(this.scoreList_filter);
		} else {
			for (JSONObject singleObject : this.scoreList_filter) {
				try {
					if (singleObject.getString("article").toUpperCase().contains(charText.toUpperCase())
							|| singleObject.getString("job_num").contains(charText.toUpperCase())) {
						this.scoreList.add(singleObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		notifyDataSetChanged();
	}
}
