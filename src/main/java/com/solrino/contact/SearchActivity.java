/*
 * Searches contacts by keyword and opens a chat with a chosen result. Past keywords from
 * SearchViewModel are shown as tappable chips. The keyboard search action or a chip tap calls
 * searchUser. The search results LiveData then switches the screen between history, results and an
 * empty view. The edit box is focused with the keyboard raised on entry.
 */
package com.solrino.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.contact.adapter.SearchListAdapter;
import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.databinding.ContactActivitySearchBinding;
import com.solrino.contact.viewmodel.SearchViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.contact.chat.ChatSessionManager;
import app.eventlog.StaticEventHelper;
import app.util.NameFormatter;
import app.util3.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员搜索界面
 */
@Route(path = "/Contact/SearchContact")
public class SearchActivity extends BaseMvvmActivity<ContactActivitySearchBinding, SearchViewModel> {
    public SearchListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.contact_activity_search;
    }

    @Override
    public SearchViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(getApplication())).get(SearchViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void hideLoading() {
        // The edit box gets focus and the soft keyboard is opened explicitly. onCreate also
        // requests a visible keyboard through the window mode.
        final InputMethodManager inputManager = (InputMethodManager) binding.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        binding.searchEdit.setFocusable(true);
        binding.searchEdit.setFocusableInTouchMode(true);
        binding.searchEdit.requestFocus();
        inputManager.showSoftInput(binding.searchEdit, 0);
    }

    @Override
    public void setupPage() {
        // The layout binding receives the view model.
        binding.setViewModel(viewModel);
        ArrayList<ContactUser> users = new ArrayList<>();
        adapter = new SearchListAdapter(users);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Each result opens a chat with its username, formatted real name and phone.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ContactUser user = (ContactUser) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("contactAccount", user.getUsername());
            bundle.putString("contactRealName", NameFormatter.format(user.getRealName()));
            bundle.putString("contactPhone", user.getPhone());
            ChatSessionManager.openChatActivity(bundle);

        });

        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String kw = binding.searchEdit.getText().toString().trim();
                    // The keyword is trimmed, so whitespace-only input counts as empty. It shows a
                    // toast and consumes the action without searching.
                    if (TextUtils.isEmpty(kw)) {
                        ToastUtils.show("请输入关键字");
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // searchUser reports through getSearchResults, not through a return value.
                    viewModel.searchUser(kw);
                    StaticEventHelper.saveEvent("e_contact_search", null);
                    return true;
                }
                return false;
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.clearView.setVisibility(TextUtils.isEmpty((s.toString())) ? View.GONE : View.VISIBLE);
            }
        });

        viewModel.getSearchResults().observe(this, users1 -> {
            // Any emitted list hides the history. A non-empty list shows results and an empty one
            // shows the empty view. size() is called directly, so emissions must not be null.
            if (users1.size() > 0) {
                binding.historyLayout.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.GONE);
                binding.resultLayout.setVisibility(View.VISIBLE);
                updateUsers(users1);
            } else {
                binding.historyLayout.setVisibility(View.GONE);
                binding.resultLayout.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        });
        // 加载搜索历史
        viewModel.loadHistory();
        viewModel.getSuggestions().observe(this, historyList -> showHistoryTags(historyList));
    }

    private void updateUsers(List<ContactUser> contacts) {
        if (adapter != null) {
            adapter.setNewData(contacts);
        }
        adapter.notifyDataSetChanged();
    }

    public void clearEdt(View view) {
         binding.searchEdit.setText("");
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * 展示历史记录
     */
    private void showHistoryTags(List<String> historyList) {
        // Old chips are removed first, so each emission rebuilds the row instead of appending to
        // it.
        binding.historyTagLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixel values, not dp.
        params.leftMargin = 16;
        params.rightMargin = 16;
        params.topMargin = 16;
        params.bottomMargin = 16;
        for (int i = 0; i < historyList.size(); i++) {
            String tag = historyList.get(i);
            TextView textView = new TextView(getApplicationContext());
            textView.setText(tag);
            textView.setTextColor(getResources().getColor(R.color.black85));
            textView.setBackground(getResources().getDrawable(R.drawable.contact_bg_grey_with_corner));
            textView.setTextSize(12);
            textView.setPadding(30, 7, 30, 7);
            // A chip tap puts its text in the box, moves the cursor to the end and searches at
            // once. Unlike the keyboard path, it neither logs the event nor hides the keyboard.
            textView.setOnClickListener(v -> {
                String alterKey = ((TextView) v).getText().toString().trim();
                binding.searchEdit.setText(alterKey);
                binding.searchEdit.setSelection(alterKey.length());
                viewModel.searchUser(alterKey);
            });
            binding.historyTagLayout.addView(textView, params);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setupActivity, so the window asks for a visible keyboard from the start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setupActivity(this);
        setToolbarVisible(false);
        //唤起键盘
        binding.searchEdit.requestFocus();
        // Paired with removePendingChat in onDestroy under the same route string.
        ChatSessionManager.addPendingChat("/Contact/SearchContact");
    }

    @Override
    public void onDestroy() {
        ChatSessionManager.removePendingChat("/Contact/SearchContact");
        super.onDestroy();
    }
}
