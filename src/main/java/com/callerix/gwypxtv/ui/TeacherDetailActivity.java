/*
 * Shows a list of lecturer entries, each with a title and content, received as a serialized list
 * extra. init sets the edition logo, reads the list, and setupAdapter attaches focus scaling and
 * then a LecturerAdapter holding the list. The inner adapter inflates item_lecturer_intro for
 * every row and binds each entry's title and content into it.
 */
package com.callerix.gwypxtv.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.LecturerDetailBean;
import com.owen.adapter.CommonRecyclerViewHolder;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public class TeacherDetailActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.list)
    TvRecyclerView mRecyclerViewV7;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    List<LecturerDetailBean> lecturers;

    @Override
    public void init() {
        // Portal types 1 to 3 in the Gw edition get their own logo; every other case gets the
        // default logo.
        ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1 ?
                R.mipmap.bg_logo_left_dy : isGwEdition() && getLearningPortalType() == 2 ?
                R.mipmap.bg_logo_left_jpk : isGwEdition() && getLearningPortalType() == 3?R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left);
        // The unchecked cast relies on the caller putting a List of LecturerDetailBean under this
        // key.
        lecturers = (List<LecturerDetailBean>) getIntent().getSerializableExtra("lecturerDetailBean");
        setupAdapter();
    }

    void setupAdapter() {
        initRecyclerView();
        mRecyclerViewV7.setSpacingWithMargins(10, 0);
        LecturerAdapter adapter = new LecturerAdapter(this);
        adapter.setDatas(lecturers);
        mRecyclerViewV7.setAdapter(adapter);
    }

    /**
     * 初始化RecyclerViewV7，设置相关属性
     */
    private void initRecyclerView() {
        setFocusScaleListener(mRecyclerViewV7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_detail;
    }

    private class LecturerAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<LecturerDetailBean> {

        public LecturerAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItemHolder(CommonRecyclerViewHolder holder, LecturerDetailBean itemData, int position) {
            // R.id.tv and R.id.tv_content refer to views inside the item layout, not to the
            // activity's views.
            holder.getHolder().setText(R.id.tv, itemData.title);
            holder.getHolder().setText(R.id.tv_content, itemData.content);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_lecturer_intro;
        }
    }
}
