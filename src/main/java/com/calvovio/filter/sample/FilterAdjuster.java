package com.calvovio.filter.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calvovio.feed.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The picture filters offered when editing an image: their list, a filter made from a type, a
 * chooser dialog, and FilterAdjusterHelper, which maps a seek bar's 0-100 onto a filter's value.
 */
public class FilterAdjuster {

	private static final int NORMAL = 0;
	private static final int CONTRAST = 1;
	private static final int BRIGHTNESS = 2;
	private static final int SATURATION = 3;
	private static final int SEPIA = 4;
	private static final int GRAYSCALE = 5;

	/**
	 * Told the filter picked in showFilterChooser.
	 */
	public interface OnFilterChosenListener {
		void onFilterChosen(GPUImageFilter filter);
	}

	private static final String[] NAMES = { "原图", "对比度", "亮度", "饱和度", "怀旧", "黑白" };

	private static List<FilterItem> filters;

	/**
	 * Every filter, in type order (the index is the type); the same list on each call.
	 */
	public static synchronized List<FilterItem> getFilters() {
		if (filters == null) {
			filters = new ArrayList<FilterItem>();
			for (int type = NORMAL; type <= GRAYSCALE; type++) {
				filters.add(new FilterItem(NAMES[type], type));
			}
		}
		return filters;
	}

	public static GPUImageFilter createFilter(Context context, int type) {
		switch (type) {
		case CONTRAST:
			return new GPUImageContrastFilter(2.0f);
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter(0.2f);
		case SATURATION:
			return new GPUImageSaturationFilter(1.5f);
		case SEPIA:
			return new GPUImageSepiaFilter(1.0f);
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		default:
			return new GPUImageFilter();
		}
	}

	/**
	 * A dialog listing the filters by name; the one tapped is made and handed to the listener.
	 */
	public static void showFilterChooser(final Context context, final OnFilterChosenListener listener) {
		final List<FilterItem> items = getFilters();
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).name;
		}
		new AlertDialog.Builder(context).setTitle("选择滤镜")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFilterChosen(createFilter(context, items.get(which).type));
					}
				}).show();
	}

	/**
	 * Sets a filter's one value from a percentage (0-100) over that filter's range; filters with no
	 * value are left as they are.
	 */
	public static class FilterAdjusterHelper {
		private final GPUImageFilter filter;

		public FilterAdjusterHelper(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percentage) {
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSepiaFilter) {
				((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
			}
		}

		private static float range(int percentage, float start, float end) {
			int p = Math.max(0, Math.min(100, percentage));
			return start + (end - start) * p / 100.0f;
		}
	}
}
