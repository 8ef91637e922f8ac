/*
 * A three-tab filter bar (area, department, job level) in which each tab opens a drop-down list of
 * choices. setData copies the option lists from a FamousDoctorsContidions and puts a fixed
 * catch-all entry at the head of each list. A tap on a tab restyles the tabs through checkIndex
 * and the select methods, then shows that tab's popup, which is built on first use. Item clicks go
 * to the listeners given in setItemClickListener. Those listeners, and the colour from
 * setSelectcolor, are read when a popup is first built, so both setters must be called before the
 * first tap.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.widget.SupportPopupWindow;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.ViewUtil;
import com.belvalin.EmployeeBenefit.data.bean.Area;
import com.belvalin.EmployeeBenefit.data.bean.FamousDoctorsContidions;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListAreaAdapter;

import java.util.LinkedList;

public class FamousDoctorsTypeLayout extends FrameLayout {

	RelativeLayout rl_area;
	RelativeLayout rl_department;
	RelativeLayout rl_job_level;
	
	TextView tv_area_name;
	TextView tv_department_name;
	TextView tv_job_level_name;
	
	ImageView tv_area_arrow;
	ImageView tv_department_arrow;
	ImageView tv_job_level_arrow;
	
	View view_area_bottom_line;
	View view_department_bottom_line;
	View view_job_level_bottom_line;
	
	/**
	 * Each list is null until setData runs. After that it holds the catch-all entry at index 0 and
	 * the supplied entries after it.
	 */
	public LinkedList<Area> areaList;
	public LinkedList<Area> departmentList;
	public LinkedList<Area> positionList;
	
	/**
	 * Catch-all entries created once in the constructor. The same objects are put back at the head
	 * of the lists on every setData call.
	 */
	Area allArea;
	Area allDepartment;
	Area allPosition;
	
	
	
	/**
	 * Colour of the active tab's text, underline and list adapter; it stays 0 until setSelectcolor
	 * is called.
	 */
	int selectColor;
	int unselectColor;
	
	/**
	 * Open tab: 0 none (initial), 1 area, 2 department, 3 job level. It selects which popup a tap
	 * on the empty area dismisses.
	 */
	int checkIndex;
	AdapterView.OnItemClickListener itemAreaClickListener;
	AdapterView.OnItemClickListener itemDepartmentClickListener;
	AdapterView.OnItemClickListener itemJobLevelClickListener;
	
	android.widget.PopupWindow.OnDismissListener typeOnDismissListener;
	
	public FamousDoctorsTypeLayout(Context context) {
		this(context, null);
	}
	
	public FamousDoctorsTypeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FamousDoctorsTypeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.ll_famous_doctors_type, this);
		rl_area = (RelativeLayout) findViewById(R.id.rl_area);
		rl_department = (RelativeLayout) findViewById(R.id.rl_department);
		rl_job_level = (RelativeLayout) findViewById(R.id.rl_job_level);
		
		tv_area_name = (TextView) findViewById(R.id.tv_area_name);
		tv_department_name = (TextView) findViewById(R.id.tv_department_name);
		tv_job_level_name = (TextView) findViewById(R.id.tv_job_level_name);
		
		tv_area_arrow = (ImageView) findViewById(R.id.tv_area_arrow);
		tv_department_arrow = (ImageView) findViewById(R.id.tv_department_arrow);
		tv_job_level_arrow = (ImageView) findViewById(R.id.tv_job_level_arrow);
		
		view_area_bottom_line = (View) findViewById(R.id.view_area_bottom_line);
		view_department_bottom_line = (View) findViewById(R.id.view_department_bottom_line);
		view_job_level_bottom_line = (View) findViewById(R.id.view_job_level_bottom_line);
		
		// The unselected colour comes from resources, unlike selectColor, which callers must set.
		unselectColor = getResources().getColor(R.color.color_text_assist);
		
		rl_area.setOnClickListener(clickListener);
		rl_department.setOnClickListener(clickListener);
		rl_job_level.setOnClickListener(clickListener);
		
		allArea = new Area();
		allArea.name="全部地区";
		allDepartment = new Area();
		allDepartment.name="全部科室";
		allPosition = new Area();
		allPosition.name="全部医生";
		
		// Tabs show the catch-all labels before any data arrives.
		setAreaName(allArea.name);
		setDepartmentName(allDepartment.name);
		setJobLevelName(allPosition.name);
	}
	
	/**
	 * Stores the highlight colour and hides every underline, so no tab looks active. Adapters that
	 * already exist keep the colour they were built with.
	 */
	public void setSelectcolor(int color){
		this.selectColor=color;
		view_area_bottom_line.setBackgroundColor(color);
		view_department_bottom_line.setBackgroundColor(color);
		view_job_level_bottom_line.setBackgroundColor(color);
		
		view_area_bottom_line.setVisibility(View.GONE);
		view_department_bottom_line.setVisibility(View.GONE);
		view_job_level_bottom_line.setVisibility(View.GONE);
	}
	
	/**
	 * Rebuilds all three lists in place and keeps their references, so an adapter that was handed
	 * a list earlier still sees it. For example, two supplied areas give a list of three, with
	 * allArea at index 0 and the two areas at 1 and 2. A null argument leaves the lists as they
	 * were.
	 */
	public void setData(FamousDoctorsContidions contidions){
		if(contidions==null) return;
		if(areaList==null){
			areaList=new LinkedList<Area>();
		}else{
			areaList.clear();
		}
		if(!ListUtils.isEmpty(contidions.areaList)){
			areaList.addAll(contidions.areaList);
		}
		// Added after addAll so the catch-all entry always comes first, even when the supplied
		// list is empty or missing.
		areaList.addFirst(allArea);
		
		if(departmentList==null){
			departmentList=new LinkedList<Area>();
		}else{
			departmentList.clear();
		}
		
		if(!ListUtils.isEmpty(contidions.departmentList)){
			departmentList.addAll(contidions.departmentList);
		}
		departmentList.addFirst(allDepartment);
		
		if(positionList==null){
			positionList=new LinkedList<Area>();
		}else{
			positionList.clear();
		}
		if(!ListUtils.isEmpty(contidions.positionList)){
			positionList.addAll(contidions.positionList);
		}
		positionList.addFirst(allPosition);
	}
	
	public void setAreaName(String name){
		// Null becomes an empty label rather than being passed to setText.
		if(name==null) name="";
		tv_area_name.setText(name);
	}
	
	public void setDepartmentName(String name){
		if(name==null) name="";
		tv_department_name.setText(name);
	}
	
	public void setJobLevelName(String name){
		if(name==null) name="";
		tv_job_level_name.setText(name);
	}
	
	
	
	/**
	 * One listener shared by the three tabs and by the empty area inside each popup.
	 */
	OnClickListener clickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_area:
				// The other two arrows are reset first, so only the tapped tab can show an up
				// arrow.
				tv_department_arrow.setBackgroundResource(R.drawable.arrow_down);
				tv_job_level_arrow.setBackgroundResource(R.drawable.arrow_down);
				// Tapping the tab that is already open skips the restyling but still shows its
				// popup again.
				if(checkIndex!=1){
					checkIndex = 1;
					
					selectArea(true);
					selectDepartment(false);
					selectJobLevel(false);
				}
				// After setData this list holds at least the catch-all entry, so the popup can
				// open.
				if(!ListUtils.isEmpty(areaList)) showAreaPop();
				break;
			case R.id.rl_department:
				tv_area_arrow.setBackgroundResource(R.drawable.arrow_down);
				tv_job_level_arrow.setBackgroundResource(R.drawable.arrow_down);
				if(checkIndex!=2){
					checkIndex = 2;
					selectArea(false);
					selectDepartment(true);
					selectJobLevel(false);
				}
				if(!ListUtils.isEmpty(departmentList)) showDepartmentPop();
				break;
			case R.id.rl_job_level:
				tv_area_arrow.setBackgroundResource(R.drawable.arrow_down);
				tv_department_arrow.setBackgroundResource(R.drawable.arrow_down);
				if(checkIndex!=3){
					checkIndex = 3;
					selectArea(false);
					selectDepartment(false);
					selectJobLevel(true);
				}
				if(!ListUtils.isEmpty(positionList)) showJobLevelPop();
				break;
			// The empty area of a popup view closes the popup that belongs to the currently open
			// tab.
			case R.id.view_sort_empty:
				switch (checkIndex) {
				case 1:
					if(areaPop!=null)areaPop.dismiss();
					break;
				case 2:
					if(departmentPop!=null)departmentPop.dismiss();
					break;
				case 3:
					if(jobLevelPop!=null)jobLevelPop.dismiss();
					break;
				}
				break;
			}
		}
	};
	
	
	/**
	 * Sets the area tab's text colour and underline. Deselecting also turns its arrow back down;
	 * selecting leaves the arrow to showAreaPop.
	 */
	void selectArea(boolean selected){
		if(selected){
			tv_area_name.setTextColor(selectColor);
			view_area_bottom_line.setVisibility(View.VISIBLE);
		}else{
			tv_area_name.setTextColor(unselectColor);
			view_area_bottom_line.setVisibility(View.GONE);
			tv_area_arrow.setBackgroundResource(R.drawable.arrow_down);
		}
	}
	
	void selectDepartment(boolean selected){
		if(selected){
			tv_department_name.setTextColor(selectColor);
			view_department_bottom_line.setVisibility(View.VISIBLE);
		}else{
			tv_department_name.setTextColor(unselectColor);
			view_department_bottom_line.setVisibility(View.GONE);
			tv_department_arrow.setBackgroundResource(R.drawable.arrow_down);
		}
	}
	
	void selectJobLevel(boolean selected){
		if(selected){
			tv_job_level_name.setTextColor(selectColor);
			view_job_level_bottom_line.setVisibility(View.VISIBLE);
		}else{
			tv_job_level_name.setTextColor(unselectColor);
			view_job_level_bottom_line.setVisibility(View.GONE);
			tv_job_level_arrow.setBackgroundResource(R.drawable.arrow_down);
		}
	}
	
	/**
	 * Each adapter is created when its popup is first shown and stays null until then.
	 */
	ListAreaAdapter areaAdapter;
	ListAreaAdapter departmentAdapter;
	ListAreaAdapter jobLevelAdapter;
	
	/**
	 * Does nothing until the area popup has been shown once, because the adapter is created there.
	 * Index 0 is the catch-all entry.
	 */
	public void setSelectAreaIndex(int index){
		if(areaAdapter!=null){
			areaAdapter.setSelectIndex(index);
		}
	}
	
	public void setSelectDepartmentIndex(int index){
		if(departmentAdapter!=null){
			departmentAdapter.setSelectIndex(index);
		}
	}
	
	public void setSelectJobLevelIndex(int index){
		if(jobLevelAdapter!=null){
			jobLevelAdapter.setSelectIndex(index);
		}
	}
		
	public SupportPopupWindow areaPop;
	/**
	 * Flips the arrow up, builds the popup once, then refreshes it with areaList and drops it
	 * below this bar. The adapter colour and item listener are fixed at that first build, so later
	 * setter calls do not reach this popup.
	 */
	void showAreaPop() {
		tv_area_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
		if (areaPop == null) {
			View sortView = LayoutInflater.from(getContext()).inflate( R.layout.ll_goods_pop_sort, null);
			ListView lvSort = (ListView) sortView.findViewById(R.id.lv_sort);
			areaAdapter = new ListAreaAdapter(selectColor, getContext());
			lvSort.setAdapter(areaAdapter);
			lvSort.setOnItemClickListener(itemAreaClickListener);
			sortView.findViewById(R.id.view_sort_empty).setOnClickListener(
					clickListener);
			areaPop = ViewUtil.generatePopWindow(sortView);
		}
		// Runs on every show so that data passed to setData after the popup was built is still
		// displayed.
		areaAdapter.setData(areaList);
		areaPop.showAsDropDown(this);
		// Set again on every show. Closing the popup turns the arrow back down.
		areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_area_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
			}
		});
	}
	public SupportPopupWindow departmentPop;
	/**
	 * Works like showAreaPop, but uses the department list, adapter and listener.
	 */
	void showDepartmentPop() {
		tv_department_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
		if (departmentPop == null) {
			View sortView = LayoutInflater.from(getContext()).inflate( R.layout.ll_goods_pop_sort, null);
			ListView lvSort = (ListView) sortView.findViewById(R.id.lv_sort);
			departmentAdapter = new ListAreaAdapter(selectColor, getContext());
			lvSort.setAdapter(departmentAdapter);
			lvSort.setOnItemClickListener(itemDepartmentClickListener);
			sortView.findViewById(R.id.view_sort_empty).setOnClickListener(
					clickListener);
			departmentPop = ViewUtil.generatePopWindow(sortView);
		}
		// Feeds the department list to its adapter on every show.
		departmentAdapter.setData(departmentList);
		departmentPop.showAsDropDown(this);
		departmentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_department_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
			}
		});
	}
	public SupportPopupWindow jobLevelPop;
	/**
	 * Works like showAreaPop for the job-level tab, which is backed by positionList.
	 */
	void showJobLevelPop() {
		tv_job_level_arrow.setBackgroundResource(R.drawable.drug_store_arrow_up);
		if (jobLevelPop == null) {
			View sortView = LayoutInflater.from(getContext()).inflate( R.layout.ll_goods_pop_sort, null);
			ListView lvSort = (ListView) sortView.findViewById(R.id.lv_sort);
			jobLevelAdapter = new ListAreaAdapter(selectColor, getContext());
			lvSort.setAdapter(jobLevelAdapter);
			lvSort.setOnItemClickListener(itemJobLevelClickListener);
			sortView.findViewById(R.id.view_sort_empty).setOnClickListener(
					clickListener);
			jobLevelPop = ViewUtil.generatePopWindow(sortView);
		}
		// Feeds positionList to its adapter on every show.
		jobLevelAdapter.setData(positionList);
		jobLevelPop.showAsDropDown(this);
		jobLevelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_job_level_arrow.setBackgroundResource(R.drawable.drug_store_arrow_down);
			}
		});
	}
	
	
	
	
	/**
	 * Only stores the listener; none of the popups here is given it.
	 */
	public void setTypeDismissListener(PopupWindow.OnDismissListener listener){
		this.typeOnDismissListener=listener;
	}
	
	/**
	 * Must be called before each tab's first popup, since the listeners are attached to the
	 * ListViews only when those views are created.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener areaListener,AdapterView.OnItemClickListener departmentListener,AdapterView.OnItemClickListener jobLevelListener){
		this.itemAreaClickListener=areaListener;
		this.itemDepartmentClickListener=departmentListener;
		this.itemJobLevelClickListener=jobLevelListener;
	}
}
