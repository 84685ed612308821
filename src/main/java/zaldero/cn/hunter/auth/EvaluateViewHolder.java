/*
 * Holds the text, button and rating views of one evaluation row, plus the adapter that created it;
 * it has no logic of its own.
 */
package zaldero.cn.hunter.auth;

import android.widget.Button;
import android.widget.TextView;

import zaldero.cn.widget.ColoredRatingBar;

/**
 * Row views of EvaluateAdapter (layout candidate_item).
 */
class EvaluateViewHolder {
	TextView nameView, industryView, salaryView, jobTitleView;
	Button publicButton, privateButton;
	ColoredRatingBar ageRatingBar, genderRatingBar;
	final EvaluateAdapter owner;

	EvaluateViewHolder(EvaluateAdapter owner) {
		super();
		this.owner = owner;
	}
}
