/*
 * Shows a list of enrolled users that the caller passes in. showActivity packs the list into the
 * launching intent, onCreate reads it back under the same key, and initView binds it to the list
 * view through an EnrollPersonAdapter.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.EnrollUserDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：已报名人列表
 */
public class HasEnrollPersonActivity extends HurtBaseActivity {
    private TopBar hasEnrollPersonTopbar;
    private ListView hasEnrollPersonListView;
    EnrollPersonAdapter adapter;
    private int currPage = 1;

    private List<EnrollUserDto> enrollPersonBeans;

    /**
     * The list is passed as an ArrayList so it can travel as a Serializable extra; the key must
     * match the one read in onCreate.
     */
    public static void showActivity(Context context, ArrayList<EnrollUserDto> enrollUserDtos) {
        Intent intent = new Intent(context, HasEnrollPersonActivity.class);
        intent.putExtra("enrollUserDtos", enrollUserDtos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView runs, because initView hands this list straight to the adapter.
        enrollPersonBeans = (List<EnrollUserDto>) getIntent().getSerializableExtra("enrollUserDtos");
        setContentView(R.layout.activity_post_enroll_person);
        initView();
    }

    private void initView() {
        hasEnrollPersonTopbar = (TopBar)findViewById(R.id.hasEnrollPersonTopbar);
        hasEnrollPersonListView = (ListView)findViewById(R.id.hasEnrollPersonListView);

        adapter = new EnrollPersonAdapter(this);
        hasEnrollPersonListView.setAdapter(adapter);
        adapter.refersh(enrollPersonBeans);
        adapter.notifyDataSetChanged();
    }
}
