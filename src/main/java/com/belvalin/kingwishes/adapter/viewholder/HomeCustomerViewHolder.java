/*
 * Renders a home-screen module of one to four navigation tiles and sends tile taps on to
 * HomeModuleProcess. getView picks the layout whose tile count matches the module's item count.
 * setViewsData then gets every tile widget from findView and fills tile i from item i with an
 * image, title and subtitle. Each filled widget carries its Navigation in its tag and shares the
 * clickone listener, which reads the tag back on a tap.
 */
package com.belvalin.kingwishes.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.EmployeeBenefit.data.bean.home.HomeCustomerModule;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;
import com.belvalin.kingwishes.utils.ImageUtil;

public class HomeCustomerViewHolder extends HomeBaseViewHolder {
    public HomeCustomerModule mCustomer;
    LayoutInflater inflater;

    /**
     * The inflater is created from the application context. The two-argument constructor chains
     * here and sets mCustomer afterwards.
     */
    public HomeCustomerViewHolder(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public HomeCustomerViewHolder(Context context, HomeCustomerModule mCustomer) {
        this(context);
        this.mCustomer = mCustomer;
    }

    @Override
    public View getView() {
        View view = null;
        // The item count selects the layout, so three items inflate the three-tile layout; counts
        // outside 1 to 4 match no case.
        int size = mCustomer.items.size();
        switch (size) {
            case 1:
                view = inflater.inflate(R.layout.item_home_one_module, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_home_two_module, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_home_three_module, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_home_four_module, null);
                break;
        }
        setViewsData(view, size);
        return view;
    }

    void setViewsData(View view, int size) {
        String url;
        ViewHolder viewholder = findView(view);
        Navigation obj;
        // Tile i is filled from item i, so the order of the item list decides where each tile
        // appears.
        for (int i = 0; i < size; i++) {
            obj = mCustomer.items.get(i);
            url = obj.img;
            switch (i) {
                case 0:
                    ImageUtil.loadImage(url, viewholder.iv_image_one, context);
                    // A null title or subtitle is shown as empty text, so each tile is always set
                    // from its own item.
                    viewholder.tv_name_one.setText(obj.title == null ? "" : obj.title);
                    viewholder.tv_content_one.setText(obj.subtitle == null ? "" : obj.subtitle);
                    // Image, title and subtitle all carry the same Navigation tag and listener, so
                    // a tap anywhere on a tile opens the same target.
                    viewholder.iv_image_one.setTag(obj);
                    viewholder.tv_name_one.setTag(obj);
                    viewholder.tv_content_one.setTag(obj);
                    viewholder.iv_image_one.setOnClickListener(clickone);
                    viewholder.tv_name_one.setOnClickListener(clickone);
                    viewholder.tv_content_one.setOnClickListener(clickone);
                    break;
                case 1:
                    ImageUtil.loadImage(url, viewholder.iv_image_two, context);
                    viewholder.tv_name_two.setText(obj.title == null ? "" : obj.title);
                    viewholder.tv_content_two.setText(obj.subtitle == null ? "" : obj.subtitle);
                    viewholder.iv_image_two.setTag(obj);
                    viewholder.tv_name_two.setTag(obj);
                    viewholder.tv_content_two.setTag(obj);
                    viewholder.iv_image_two.setOnClickListener(clickone);
                    viewholder.tv_name_two.setOnClickListener(clickone);
                    viewholder.tv_content_two.setOnClickListener(clickone);
                    break;
                case 2:
                    ImageUtil.loadImage(url, viewholder.iv_image_three, context);
                    viewholder.tv_name_three.setText(obj.title == null ? "" : obj.title);
                    viewholder.tv_content_three.setText(obj.subtitle == null ? "" : obj.subtitle);
                    viewholder.iv_image_three.setTag(obj);
                    viewholder.tv_name_three.setTag(obj);
                    viewholder.tv_content_three.setTag(obj);
                    viewholder.iv_image_three.setOnClickListener(clickone);
                    viewholder.tv_name_three.setOnClickListener(clickone);
                    viewholder.tv_content_three.setOnClickListener(clickone);
                    break;
                case 3:
                    ImageUtil.loadImage(url, viewholder.iv_image_four, context);
                    viewholder.tv_name_four.setText(obj.title == null ? "" : obj.title);
                    viewholder.tv_content_four.setText(obj.subtitle == null ? "" : obj.subtitle);
                    viewholder.iv_image_four.setTag(obj);
                    viewholder.tv_name_four.setTag(obj);
                    viewholder.tv_content_four.setTag(obj);
                    viewholder.iv_image_four.setOnClickListener(clickone);
                    viewholder.tv_name_four.setOnClickListener(clickone);
                    viewholder.tv_content_four.setOnClickListener(clickone);
                    break;
            }
        }
    }

    /**
     * Holds the widgets of up to four tiles, numbered one to four for item indices 0 to 3.
     */
    class ViewHolder {
        ImageView iv_image_one, iv_image_two, iv_image_three, iv_image_four;
        TextView tv_name_one, tv_name_two, tv_name_three, tv_name_four;
        TextView tv_content_one, tv_content_two, tv_content_three, tv_content_four;
    }

    /**
     * Looks up the widgets of all four tiles whatever the layout. In layouts with fewer tiles the
     * missing ids give null, and setViewsData never touches those because it stops at the item
     * count.
     */
    public ViewHolder findView(View view) {
        ViewHolder holder = new ViewHolder();
        holder.iv_image_one = (ImageView) view.findViewById(R.id.iv_image_one);
        holder.tv_name_one = (TextView) view.findViewById(R.id.tv_name_one);
        holder.tv_content_one = (TextView) view.findViewById(R.id.tv_content_one);
        holder.iv_image_two = (ImageView) view.findViewById(R.id.iv_image_two);
        holder.tv_name_two = (TextView) view.findViewById(R.id.tv_name_two);
        holder.tv_content_two = (TextView) view.findViewById(R.id.tv_content_two);
        holder.iv_image_three = (ImageView) view.findViewById(R.id.iv_image_three);
        holder.tv_name_three = (TextView) view.findViewById(R.id.tv_name_three);
        holder.tv_content_three = (TextView) view.findViewById(R.id.tv_content_three);
        holder.iv_image_four = (ImageView) view.findViewById(R.id.iv_image_four);
        holder.tv_name_four = (TextView) view.findViewById(R.id.tv_name_four);
        holder.tv_content_four = (TextView) view.findViewById(R.id.tv_content_four);
        return holder;
    }

    /**
     * One listener serves every tile. The target comes only from the tapped view's tag, so the tag
     * must be set before the listener is attached.
     */
    View.OnClickListener clickone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Navigation obj = (Navigation) v.getTag();
            HomeModuleProcess.processModule(context, obj);
        }
    };
}
