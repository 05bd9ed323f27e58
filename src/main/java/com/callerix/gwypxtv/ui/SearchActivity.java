/*
 * Runs a TV search screen driven by two chained requests. Key-grid clicks, the clear and delete
 * buttons, or a tab change alter the text or searchType, and each change sends a keyword request
 * (4112). Its reply fills the keyword list, falling back to a remembered recommendation list, and
 * immediately requests resources (4113) for the first keyword; moving to another keyword sends a
 * new 4113 request. The 4113 handler reads searchType again when it rebuilds the result grid with
 * lecturers, courses or subjects.
 */
package com.callerix.gwypxtv.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.KeyBoardAdapter;
import com.callerix.gwypxtv.adapter.KeywordAdapter;
import com.callerix.gwypxtv.adapter.LecturerListAdapter;
import com.callerix.gwypxtv.adapter.SubjectHtAdapter;
import com.callerix.gwypxtv.adapter.TallCourseAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.TVSearchKey;
import com.callerix.gwypxtv.bean.TVSearchResource;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.DisplayUtil;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ImageUtil.BannerImageLoader;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TvTabLayout tabLayout;

    @BindView(R.id.edittext)
    EditText editText;
    @BindView(R.id.ivgif)
    ImageView ivgif;

    @BindView(R.id.tv_ethint)
    TextView tvEtHint;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.recycler_key)
    TvRecyclerView recyclerKey;

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.recyclerView_keyword)
    TvRecyclerView recyclerViewKeyword;
    @BindView(R.id.ll_keyword)
    LinearLayout llKeyword;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.hsorllview)
    HorizontalScrollView hsorllview;
    @BindView(R.id.ll_key_view)
    LinearLayout llKeyView;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;

    @BindView(R.id.rlv_keyword)
    RecyclerView recyclerViewLeft;


    /**
     * Indexed by tab position in createTabView, so there is one icon for each of the three tabs.
     */
    private int[] tabIcons = {R.drawable.selector_course, R.drawable.selector_teacher, R.drawable.selector_special};
    /**
     * 0 lists lecturers, 1 courses and 2 subjects. The default 0 is what the first search in init
     * sends, before any tab change.
     */
    private int searchType = 0;

    /**
     * Each setText here fires the TextWatcher registered in init, so clearing or deleting also
     * reruns the keyword search.
     */
    @OnClick({R.id.iv_clear, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                editText.setText("");
                break;
            case R.id.iv_del:
                if (editText.getText().length() > 0) {
                    String text = editText.getText().toString();
                    // Drops the last character, so "ABC" (length 3) becomes substring(0, 2), "AB".
                    // The length check above makes a press on empty text do nothing.
                    text = text.substring(0, editText.getText().length() - 1);
                    editText.setText(text);
                }
                break;
        }

    }

    /**
     * 36 keys: A–Z at positions 0–25, then 1–9 and 0 at positions 26–35. The key grid's adapter is
     * built from this same array, so a clicked position indexes straight into it.
     */
    String[] keys = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    KeyBoardAdapter keyBoardAdapter;

    /**
     * Holds the list currently shown in the keyword column; positions from its item listener index
     * into it.
     */
    private List<String> keywords = new ArrayList<>();
    /**
     * A fallback list filled once, from the first 4112 reply that has status 1 while it is still
     * empty. It is reused whenever a reply has no matches.
     */
    private List<String> maxKeywords = new ArrayList<>();
    private List<CourseBean> courses = new ArrayList<>();
    private List<TVSubjectBean> subjects = new ArrayList<>();
    private List<LecturerBean> lecturers = new ArrayList<>();
    /**
     * The keyword position whose results were last requested; it stops a repeat request for the
     * same position and is reset to 0 on every 4112 reply.
     */
    private int selectedKeywordIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Inflates a tab holding only an icon. Clicking the tab selects it, which fires
     * TabSelectedListener.
     */
    public View createTabView(final int position) {
        View customTabView = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        ImageView img = customTabView.findViewById(R.id.img);
        img.setImageResource(tabIcons[position]);
        customTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(position).select();
            }
        });
        return customTabView;
    }

    @Override
    public void init() {
        // Clears any existing tabs so exactly three are present.
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(0)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(1)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(2)));
        // Registered after the three tabs are added, so it only sees later selection changes.
        tabLayout.addOnTabChangeListener(new TabSelectedListener());

        // Widths are shares of screen width over 192; on a 1920-px screen the key view gets
        // 1920*66/192 = 660 px and the keyword column 360 px. Multiplying before dividing matters,
        // because integer 66/192 alone would be 0.
        llKeyView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth() * 66 / 192, ViewGroup.LayoutParams.MATCH_PARENT));
        llKeyword.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth() * 36 / 192, ViewGroup.LayoutParams.MATCH_PARENT));
        llSearchContent.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        // setPadding takes raw pixels, so this is 36 px regardless of density.
        llSearchContent.setPadding(0, 36, 0, 0);

        setupRecyclers();
        // With the text still empty, this first request fills the keyword column with
        // recommendations before anything is typed.
        search();

        // Starts D-pad focus on the key grid; its focus listener then shows focusManager.
        recyclerKey.requestFocus();

        // The hint is hidden by the TextWatcher once any text exists and shown again when the text
        // is empty.
        tvEtHint.setText(Html.fromHtml("输入<font color='#FFB400'>首字母</font>或<font color='#FFB400'>全拼</font>"));

        BannerImageLoader.loadCursor(ivgif);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is replaced by setText from the key grid and buttons, so this moves the
                // cursor back to the end after every change.
                editText.setSelection(s.toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvEtHint.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                search();
            }
        });

    }

    /**
     * Maps tab position to the searchType and re-runs the search, because searchType is part of
     * both requests.
     */
    public class TabSelectedListener implements TvTabLayout.OnTabChangeListener {

        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            int position = tab.getPosition();

            // The first tab shows courses (type 1), the second lecturers (type 0)
            if (position == 0) {
                searchType = 1;
            } else if (position == 1) {
                searchType = 0;
            } else if (position == 2) {
                searchType = 2;
            }

            // Returns the keyword column to its first row, since the search below replaces its
            // contents.
            recyclerViewKeyword.scrollToPosition(0);
            recyclerViewKeyword.setSelection(0);
            search();
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }

    KeywordAdapter keywordAdapter;

    /**
     * Sets up the key grid and keyword column, then gives every result-grid item lines of color 0
     * on all sides, 30 wide above and below and 25 at the sides. As color 0 is fully transparent,
     * these act as spacing rather than visible lines.
     */
    void setupRecyclers() {
        setupKeyList();
        setupKeywordList();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder().setBottomSideLine(true, 0, 30.0f, 0.0f, 0.0f).setTopSideLine(true, 0, 30.0f, 0.0f, 0.0f).setLeftSideLine(true, 0, 25.0f, 0.0f, 0.0f).setRightSideLine(true, 0, 25.0f, 0.0f, 0.0f).create();
            }
        });
    }

    void setupKeyList() {
        bindScrollListener(recyclerKey);

        recyclerKey.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Appends the key at the clicked position; for example position 26 adds "1". The
                // change then triggers a new keyword search through the TextWatcher.
                editText.setText(editText.getText().toString() + keys[position]);
            }
        });

        recyclerKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        recyclerKey.setSpacingWithMargins(10,10);

        keyBoardAdapter = new KeyBoardAdapter(Arrays.asList(keys));
        recyclerKey.setAdapter(keyBoardAdapter);

    }

    void setupKeywordList() {
        bindScrollListener(recyclerViewKeyword);

        recyclerViewKeyword.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Acts only when the position changed, so returning to the already chosen keyword
                // sends no duplicate 4113 request. onItemClick repeats the same steps, so either
                // selecting or clicking picks a keyword.
                if (selectedKeywordIndex != position) {
                    selectedKeywordIndex = position;
                    keywordAdapter.setSelectedIndex(position);
                    // Relies on keywords being the same list given to keywordAdapter in the 4112
                    // handler, so positions match.
                    searchResources(keywords.get(position));
                    // Marks only the child showing position as selected and clears the rest.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                            parent.getChildAt(i).setSelected(false);
                        } else {
                            parent.getChildAt(i).setSelected(true);
                        }
                    }
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {

                if (selectedKeywordIndex != position) {
                    selectedKeywordIndex = position;
                    keywordAdapter.setSelectedIndex(position);
                    searchResources(keywords.get(position));
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                            parent.getChildAt(i).setSelected(false);
                        } else {
                            parent.getChildAt(i).setSelected(true);
                        }
                    }
                }

            }
        });

        recyclerViewKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        recyclerViewKeyword.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // A second vertical decoration draws the divider_bg drawable between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_bg));
        recyclerViewKeyword.addItemDecoration(dividerItemDecoration);
        recyclerViewKeyword.setSpacingWithMargins(40,10);


    }

    /**
     * Sends the typed text and searchType. The reply reaches onResult with code 4112.
     */
    void search() {
        NetworkRequester.getInstance().post(4112, RequestParamsFactory.searchTypeParams(AppConfig.getInstance().search, editText.getText().toString(), searchType), this);
    }

    /**
     * Sends one keyword with the current searchType; the reply reaches onResult with code 4113.
     */
    void searchResources(String key) {
        NetworkRequester.getInstance().post(4113, RequestParamsFactory.searchParams(AppConfig.getInstance().search_resource, key, searchType), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onSetup();
        switch (result.requestCode) {
            case 4112: {
                recyclerView.setVisibility(View.VISIBLE);
                TVSearchKey searchKey = GsonHolder.getGson().fromJson(result.data, TVSearchKey.class);
                // A new adapter is made for each reply, and the keyword column and
                // recyclerViewLeft are both given this same one, so they show the same list.
                keywordAdapter = new KeywordAdapter(this);
                recyclerViewKeyword.setAdapter(keywordAdapter);
                recyclerViewLeft.setAdapter(keywordAdapter);
                keywordAdapter.setSelectedIndex(0);
                // The first keyword of the new list is the chosen one, as its results load below.
                selectedKeywordIndex = 0;

                // maxKeywords is taken only once, while still empty. For example, a first reply
                // carrying five max_search entries keeps those five as the fallback for the rest
                // of the screen.
                if (searchKey.status == 1 && maxKeywords.size() == 0) {
                    maxKeywords = searchKey.max_search;
                }

                // Falls back to the recommendations when the reply has no matches; for example,
                // text with no matches still shows maxKeywords.
                keywords =  searchKey.search.size() > 0 ? searchKey.search : maxKeywords;

                // The guess label is shown only when there are matches and the text is non-empty;
                // otherwise the recommend label is shown.
                tvText.setText(searchKey.search.size() > 0 && editText.getText().length() > 0? R.string.guess_search : R.string.search_recommend);

                keywordAdapter.setDatas(keywords);
                recyclerViewKeyword.setSelection(0);
                recyclerViewKeyword.setMenu(true);

                // Fetches results for the first keyword at once; with no keywords at all, the grid
                // made visible at the top of this case is hidden again.
                if (keywords.size() > 0) {
                    searchResources(keywords.get(0));
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

                break;
            }

            case 4113: {
                TVSearchResource searchResource = GsonHolder.getGson().fromJson(result.data, TVSearchResource.class);

                // Any status other than 1 gives empty lists, so the grid is cleared instead of
                // keeping the previous keyword's items.
                if (searchResource.status == 1) {
                    courses = searchResource.course;
                    subjects = searchResource.subject;
                    lecturers = searchResource.lecturer;
                } else {
                    courses = new ArrayList<>();
                    subjects = new ArrayList<>();
                    lecturers = new ArrayList<>();
                }

                // Columns per type: lecturers (0) get 5, courses (1) 4 and subjects (2) 3.
                recyclerView.setLayoutManager(new GridLayoutManager(this, searchType == 0 ? 5 : searchType == 1 ? 4 : 3));

                // A new adapter of the matching type replaces the previous one on every reply.
                switch (searchType) {
                    case 0: {
                        LecturerListAdapter lecturerListAdapter = new LecturerListAdapter(this);
                        recyclerView.setAdapter(lecturerListAdapter);
                        lecturerListAdapter.setDatas(lecturers);
                        break;
                    }

                    case 1: {
                        TallCourseAdapter courseAdapter = new TallCourseAdapter(this);
                        recyclerView.setAdapter(courseAdapter);
                        courseAdapter.setDatas(courses);
                        break;
                    }

                    case 2: {
                        SubjectHtAdapter subjectAdapter = new SubjectHtAdapter(this);
                        recyclerView.setAdapter(subjectAdapter);
                        subjectAdapter.setDatas(subjects);
                        break;
                    }
                }

                recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                    }
                });

                break;
            }
        }
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
        // When the keyword request fails, the highlight returns to the first keyword, but only if
        // an adapter exists from an earlier reply.
        if (result.requestCode == 4112 && keywordAdapter != null) {
            keywordAdapter.setSelectedIndex(0);
        }
    }
}
