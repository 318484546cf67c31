/*
 * Fills rows of the meijian_wodezhichulist_01168 layout from a list of Meijian1_01168 records for
 * a list view. A recycled row's TextViews are cached in a HolderView kept as the view's tag. Each
 * call to getView writes the record's time, amount and type into those views. The list is read
 * live, so its size at the time of the call sets the row count.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.List;

public class Meijian_wodezhichuAdapter_01168 extends BaseAdapter {
	List<Meijian1_01168> list1;
	private DisplayImageOptions options;
	Context context;
	HolderView holderview;
	
	public Meijian_wodezhichuAdapter_01168(List<Meijian1_01168> list1,Context context) {
		this.list1 = list1;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public Object getItem(int position) {
		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Three cases: there is no view to reuse, there is a reused view tagged with something
		// other than a HolderView, or there is a view tagged here whose holder can be taken as is.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.meijian_wodezhichulist_01168, null);
			holderview=new HolderView();
			holderview.shijian1=(TextView) convertView.findViewById(R.id.shijian1);
			holderview.shijian2=(TextView) convertView.findViewById(R.id.shijian2);
			holderview.jine=(TextView) convertView.findViewById(R.id.jine);
			holderview.zhuangtai=(TextView) convertView.findViewById(R.id.zhuangtai);
			
			convertView.setTag(holderview);
		}else if(!(convertView.getTag() instanceof HolderView)){
			holderview=new HolderView();
			holderview.shijian1=(TextView) convertView.findViewById(R.id.shijian1);
			holderview.shijian2=(TextView) convertView.findViewById(R.id.shijian2);
			holderview.jine=(TextView) convertView.findViewById(R.id.jine);
			holderview.zhuangtai=(TextView) convertView.findViewById(R.id.zhuangtai);
			
			convertView.setTag(holderview);
		}else {
			holderview=(HolderView) convertView.getTag();
		}
			
		
		// An empty time blanks both time fields so text from the row's previous use is not left
		// behind. A non-empty value is split on spaces, with piece one going to shijian1 and piece
		// two to shijian2, so it needs at least one space.
		if(!(list1.get(position).getTime().equals(""))){
			String s=list1.get(position).getTime();
			String[] time=s.split(" ");
			holderview.shijian1.setText(time[0]);
			holderview.shijian2.setText(time[1]);
		}else{
			holderview.shijian1.setText("");
			holderview.shijian2.setText("");
		}
		
		DecimalFormat myformat=new DecimalFormat();
		// The pattern gives exactly two decimals and no leading zero below one, for example 3
		// becomes "3.00" and 0.25 becomes ".25".
		myformat.applyPattern("#.00");
		String  result=myformat.format(list1.get(position).getNum());
		holderview.jine.setText(result);
		holderview.zhuangtai.setText(list1.get(position).getType());
		
		return convertView;
	}
	class HolderView{
		private TextView shijian1;
		private TextView shijian2;
		private TextView jine;
		private TextView zhuangtai;
	}
}
