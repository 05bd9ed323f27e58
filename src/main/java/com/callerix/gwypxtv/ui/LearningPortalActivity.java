/*
 * Lets the user choose a learning portal and records the choice before opening the next screen.
 * init opens the per-user LitePal database and sets the title text and its font from assets. Each
 * tile click in onViewClicked writes two portal-type preferences and then starts HomeActivity,
 * DevelopmentActivity or MainActivity. The excellent-course tile skips the home grid: it builds a
 * one-entry index itself and passes it in the same extras that HomeActivity uses.
 */
package com.callerix.gwypxtv.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.bean.ScormStudy;
import com.callerix.gwypxtv.bean.TVHomeBean;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class LearningPortalActivity extends BaseActivity {

    @BindView(R.id.tv_portal)
    TextView tv_portal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_portal;
    }

    @Override
    public void init() {
        // This is the same per-user database setup as in HomeActivity, run here first so it is in
        // place whichever screen opens next.
        setupDatabase();


        // The user's own title is shown only on the dxykt channel and only when it is non-empty;
        // every other case uses the portal_title string.
        if(MyApplication.getUserBean().title != null && !TextUtils.isEmpty(MyApplication.getUserBean().title) && AppChannel.getChannel().equals("dxykt")) {
            tv_portal.setText(MyApplication.getUserBean().title);
        } else {
            tv_portal.setText(getResources().getString(R.string.portal_title));
        }

        // The font is loaded from the portal.ttf asset on every init, and createFromAsset throws
        // if that asset is missing.
        Typeface portalTypeface = Typeface.createFromAsset(getAssets(), "portal.ttf");
        tv_portal.setTypeface(portalTypeface);

    }

    void setupDatabase() {
        LitePalDB db = new LitePalDB(MyApplication.getCurrentUserId() + "_DB", 2);
        db.addClassName(ScormBean.class.getName());
        db.addClassName(CourseBean.class.getName());
        db.addClassName(ScormStudy.class.getName());

        LitePal.use(db);
        LitePal.getDatabase();
    }

    @OnClick({R.id.iv_dy_learning, R.id.iv_gb_learning, R.id.iv_dx_excellent_course, R.id.iv_live_broadcast_course})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_dy_learning:
                // Three tiles store the same value under both keys; only the excellent-course tile
                // stores different values, 0 and 2.
                preferences.putInt("learning_portal_type", 1);
                preferences.putInt("key_learning_portal_type", 1);
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.iv_gb_learning:
                preferences.putInt("learning_portal_type", 0);
                preferences.putInt("key_learning_portal_type", 0);
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.iv_live_broadcast_course:
                preferences.putInt("learning_portal_type", 3);
                preferences.putInt("key_learning_portal_type", 3);
                // The live-broadcast tile opens DevelopmentActivity instead of the home grid.
                startActivity(new Intent(this, DevelopmentActivity.class));
                break;
            case R.id.iv_dx_excellent_course:
                preferences.putInt("learning_portal_type", 0);
                preferences.putInt("key_learning_portal_type", 2);
                // a single-entry index is built locally and handed to MainActivity as JSON
                String entryName = AppChannel.getChannel().equals("gwtv")?"星河书院精品课":"党校（行政学院）精品课";
                String entryUrl = interfaceBean.course_commend_classical;
                TVHomeBean dxExcellentBean  = new TVHomeBean();
                // Status 1 is the success value HomeActivity checks on index replies, so this
                // built reply reads as a successful one.
                dxExcellentBean.status = 1;
                TVHomeBean.IndexDataBean indexDataBean = new TVHomeBean.IndexDataBean();
                indexDataBean.layout_type = 1;
                indexDataBean.name = entryName;
                indexDataBean.type = 1;
                indexDataBean.url = entryUrl;

                List<TVHomeBean.IndexDataBean> indexList = new ArrayList<>();
                indexList.add(indexDataBean);
                dxExcellentBean.indexData =  indexList;
                // Serialized with the shared Gson instance so MainActivity can parse it the same
                // way as a server reply.
                String jsonString = GsonHolder.getGson().toJson(dxExcellentBean);

                Intent intent = new Intent(this, MainActivity.class);
                // Position 0 selects the only entry in the list.
                intent.putExtra("position", 0);
                intent.putExtra("json", jsonString);
                startActivity(intent);
                break;
        }
    }
}
