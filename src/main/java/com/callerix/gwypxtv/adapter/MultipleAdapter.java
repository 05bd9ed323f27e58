/*
 * Builds a home-style list in which each Multipleitem is a titled section holding its own grid.
 * Types 2, 3 and 4 choose the title string, the column count (3, 4 or 5) and the nested adapter
 * (subjects, courses or lecturers). Each section's grid is filled from the item's object field;
 * other types bind nothing.
 */
package com.callerix.gwypxtv.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.Multipleitem;

import java.util.List;

public class MultipleAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Starts with null data, which BaseQuickAdapter replaces with an empty list; the activity is
     * kept for the nested layout managers, decorations and adapters.
     */
    protected MultipleAdapter(Activity activity) {
        super(null);
        this.activity = activity;
    }

    private Activity activity;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (Multipleitem) o);
    }

    protected void bindItem(BaseViewHolder helper, Multipleitem item) {

        switch (item.getItemType()) {

            case 2:
                TextView tv = helper.getView(R.id.tv);
                tv.setTextSize(40);
                tv.setText(R.string.tv_subject);
                RecyclerView rv = helper.getView(R.id.list_grid);
                // Holders are recycled, so the count check adds the decoration only once; without
                // it each rebind would stack more spacing. Transparent lines, 30 wide on top and
                // bottom and 25 on each side, act as gaps between cells.
                if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
                    @Override
                    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                        return new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder().setBottomSideLine(true, 0, 30, 0f, 0f).setTopSideLine(true, 0, 30, 0f, 0f).setLeftSideLine(true, 0, 25f, 0f, 0f).setRightSideLine(true, 0, 25f, 0f, 0f).create();
                    }
                });
                // A new layout manager and a new nested adapter are created on every bind, so a
                // recycled row never keeps the previous section's grid.
                rv.setLayoutManager(new GridLayoutManager(activity, 3));

                SubjectHtAdapter adapter = new SubjectHtAdapter(activity);
                // object is cast to a raw List, so its elements must match what the nested adapter
                // expects, or binding fails later.
                adapter.setDatas((List) item.object);
                rv.setAdapter(adapter);
                break;
            case 3:
                TextView courseTitle = helper.getView(R.id.tv);
                courseTitle.setText(R.string.tv_course);
                courseTitle.setTextSize(40);
                RecyclerView courseGrid = helper.getView(R.id.list_grid);
                if (courseGrid.getItemDecorationCount() == 0) courseGrid.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
                    @Override
                    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                        return new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder().setBottomSideLine(true, 0, 30, 0f, 0f).setTopSideLine(true, 0, 30, 0f, 0f).setLeftSideLine(true, 0, 25f, 0f, 0f).setRightSideLine(true, 0, 25f, 0f, 0f).create();
                    }
                });
                // Course sections use four columns, against three for subjects.
                courseGrid.setLayoutManager(new GridLayoutManager(activity, 4));

                TallCourseAdapter courseAdapter = new TallCourseAdapter(activity);
                courseAdapter.setDatas((List) item.object );
                courseGrid.setAdapter(courseAdapter);

                break;


            case 4:
                TextView lecturerTitle = helper.getView(R.id.tv);
                lecturerTitle.setText(R.string.tv_lecturer);
                lecturerTitle.setTextSize(40);
                RecyclerView lecturerGrid = helper.getView(R.id.list_grid);
                if (lecturerGrid.getItemDecorationCount() == 0) lecturerGrid.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
                    @Override
                    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                        return new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder().setBottomSideLine(true, 0, 30, 0f, 0f).setTopSideLine(true, 0, 30, 0f, 0f).setLeftSideLine(true, 0, 25f, 0f, 0f).setRightSideLine(true, 0, 25f, 0f, 0f).create();
                    }
                });
                // Lecturer sections use five columns.
                lecturerGrid.setLayoutManager(new GridLayoutManager(activity, 5));
                LecturerListAdapter lecturerAdapter = new LecturerListAdapter(activity);
                lecturerAdapter.setDatas((List) item.object);
                lecturerGrid.setAdapter(lecturerAdapter);
                break;

            // Item types other than 2, 3 and 4 leave the recycled views as they are.
            default:
                break;
        }
    }

}
