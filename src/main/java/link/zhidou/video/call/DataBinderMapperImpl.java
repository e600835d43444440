/*
 * Data-binding mapper for this module that owns no layouts: its maps are empty, so lookups here
 * resolve to null or 0, and real bindings come from the three mappers returned by
 * collectDependencies.
 */
package link.zhidou.video.call;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	public final static SparseIntArray targetIds = new SparseIntArray(0);
	public static class NameIds {
		public final static HashMap<String, Integer> nameToId = new HashMap<>(0);
	}
	@Override
	public String convertBrIdToString(int id) {
		return IdNames.idToName.get(id);
	}
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// targetIds is empty, so get returns its default 0, the tag check never runs and null is
		// returned.
		if(targetIds.get(layoutId) > 0) {
			if(view.getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A null or empty array returns null before views[0] is read.
		if(views == null || views.length == 0) {
			return null;
		}
		if(targetIds.get(layoutId) > 0) {
			if(views[0].getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}
	@Override
	public int getLayoutId(String layout) {
		if(layout == null) {
			return 0;
		}
		Integer val = NameIds.nameToId.get(layout);
		// A null or unknown layout name maps to 0.
		if(val == null) {
			return 0;
		}
		return val;
	}
	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<>(3);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new link.zhidou.app.appbase.DataBinderMapperImpl());
		result.add(new link.zhidou.zdwidget.DataBinderMapperImpl());
		return result;
	}
	public static class IdNames {
		public final static SparseArray<String> idToName = new SparseArray<>(1);
		static {
			// Only BR id 0 has a name; convertBrIdToString returns null for any other id.
			idToName.put(0, "_all");
		}
	}
}
