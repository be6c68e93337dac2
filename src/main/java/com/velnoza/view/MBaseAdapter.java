/*
 * List adapter kept in a private ArrayList. The append methods add items at the end or the front,
 * optionally clearing first, and then call notifyDataSetChanged so the list view redraws.
 * Subclasses draw each row in getExView, which getView calls.
 */
package com.velnoza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class MBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater layoutInflater;
	
	private ArrayList<T> dataList = new ArrayList<T>();

	public MBaseAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		
	}

	public MBaseAdapter(Context context, ArrayList<T> list, Boolean isClearOld) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (null != list) {
			if (isClearOld) {
				dataList.clear();
			}
			this.dataList.addAll(list);
		}
	}

	/**
	 * 添加数据列表
	 * 
	 * @param list
	 * @param isClearOld
	 */
	public void appendToList(ArrayList<T> list, Boolean isClearOld) {
		// list must not be null, because addAll is called on it without a check.
		if (isClearOld) {
			dataList.clear();
		}
		this.dataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 添加单个
	 * 
	 * @param t
	 * @param isClearOld
	 */
	public void appendToList(T t, Boolean isClearOld) {
		if (null != t) {
			if (isClearOld) {
				dataList.clear();
			}
			this.dataList.add(t);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加队列到前面
	 * 
	 * @param list
	 * @param isClearOld
	 */
	public void appendToTopArrayList(ArrayList<T> list, Boolean isClearOld) {
		if (null != list) {
			if (isClearOld) {
				dataList.clear();
				dataList.addAll(list);
			} else {
				// Inserting at i, not at 0, keeps the given order ahead of the old items. For
				// example, old [C] with list [A,B] becomes [A,C] and then [A,B,C].
				for (int i = 0; i < list.size(); i++) {
					dataList.add(i, list.get(i));
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加单个到前面
	 * 
	 * @param t
	 * @param isClearOld
	 */
	public void appendToTopList(T t, Boolean isClearOld) {
		if (null != t) {
			if (isClearOld) {
				dataList.clear();
			}
			this.dataList.add(0, t);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return null == dataList ? 0 : dataList.size();
	}

	/**
	 * This returns the live list itself, so changes made through it skip notifyDataSetChanged.
	 */
	public ArrayList<T> getAdapterDate() {
		return this.dataList;
	}

	@Override
	public T getItem(int position) {
		// A position outside 0..size-1 throws IndexOutOfBoundsException.
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts whenever items are inserted at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	public abstract View getExView(int position, View convertView,
			ViewGroup parent);

}
