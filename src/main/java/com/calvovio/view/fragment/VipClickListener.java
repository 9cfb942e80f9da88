package com.calvovio.view.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.aoguan.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Taps on the VIP form (back, about, submit, birthday), or on the VIP button of a post's detail
 * page, which opens that form.
 */
class VipClickListener implements View.OnClickListener {
	final VipFragment form;
	final AtlasDetailFragment detail;

	VipClickListener(VipFragment form) {
		this.form = form;
		this.detail = null;
	}

	VipClickListener(AtlasDetailFragment detail) {
		this.form = null;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if (detail != null) {
			VipFragment.show(detail.getMainActivity());
			return;
		}
		switch (v.getId()) {
		case R.id.title_left:
			form.dismiss();
			break;
		case R.id.title_right:
			form.showAboutPopup();
			break;
		case R.id.submit_btn:
			form.submit();
			break;
		case R.id.vip_birth_text:
			pickBirthday();
			break;
		default:
			break;
		}
	}

	/** Writes the picked day into the birthday field as yyyy-MM-dd, the form submit() parses. */
	private void pickBirthday() {
		Calendar now = Calendar.getInstance();
		new DatePickerDialog(form.getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				form.birthdayView.setText(String.format(Locale.US, "%04d-%02d-%02d", year,
						month + 1, day));
			}
		}, now.get(Calendar.YEAR) - 20, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
				.show();
	}
}
