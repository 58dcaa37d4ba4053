/*
 * Shows the members of one organization passed in the launch intent and lets the user chat with
 * them or invite new ones. onCreate reads the Organization. It then asks ContactViewModel to load
 * org users for type "1" or student parents for any other type. The contacts LiveData feeds
 * showContacts, which refills the one list shared with ContactAdapter. Typing in the search box
 * calls searchLocal, and its results return through the same LiveData. The letter index bar
 * scrolls to the first contact with the chosen initial, and tapping anyone but the signed-in user
 * opens a chat through ChatSessionManager.
 */
package com.solrino.contact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.contact.adapter.ContactAdapter;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.Organization;
import com.solrino.contact.databinding.ActivityContactBinding;
import com.solrino.contact.stickyheader.StickyHeaderDecoration;
import com.solrino.contact.view.CharIndexView;
import com.solrino.contact.viewmodel.ContactViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.config.cache.WebNavigator;
import app.contact.chat.ChatSessionManager;
import app.util.NameFormatter;
import app.util.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表
 */
@Route(path = "/Contact/ContactList")
public class ContactActivity extends BaseMvvmActivity<ActivityContactBinding, ContactViewModel> {

    /**
     * Set from the "organization" intent extra in onCreate. invite, the search watcher and
     * onCreate all read its org type from it.
     */
    public Organization organization;
    /**
     * The same list instance is handed to the adapter in setupPage. showContacts refills it in
     * place, so it must never be reassigned after the adapter exists.
     */
    public List<Contact> contacts;
    public ContactAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Type "1" selects the org-user load, the teacher-group title, the teacher invite text and the
     * school invite link. A null type compares false and takes the other branch.
     */
    private boolean isTeacherOrgType(String orgType) {
        return "1".equals(orgType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public ContactViewModel createViewModel() {
        // The null check keeps one instance per activity object. The provider itself also hands
        // back the same instance across configuration changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(getApplication())).get(ContactViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void hideLoading() {
        // The index bar listener is registered here rather than in setupPage, but it reads
        // contacts and layoutManager, which setupPage creates.
        binding.charIndexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onIndexChanged(String index) {
                // A null index hides the floating letter; any other value is shown in indexText.
                if (index == null) {
                    binding.indexText.setVisibility(View.INVISIBLE);
                } else {
                    binding.indexText.setVisibility(View.VISIBLE);
                    binding.indexText.setText(index);
                }
            }

            @Override
            public void onCharSelected(char aChar) {
                //搜寻，charindex模糊搜寻可能有多个，需要遍历，获取到第一个出现的，返回第一个位置item。
                for (int i = 0; i < contacts.size(); i++) {
                    // The scan runs from the top, so the first match wins. With initials A, A, B,
                    // C, picking B scrolls to position 2; a letter with no match leaves the list
                    // where it is.
                    if (contacts.get(i).getFirstChar() == aChar) {
                        // Offset 0 puts the match at the top edge, and stopScroll then halts any
                        // running fling so it does not carry the list past it.
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        binding.recyclerView.stopScroll();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setupObservers() {
        viewModel.getContacts().observe(this, new Observer<List<Contact>>() {
            @Override
            public void onChanged(List<Contact> contacts) {
                // Null emissions are ignored, so the list keeps its previous contents.
                if (contacts != null) {
                    showContacts(contacts);
                }
            }
        });
    }

    @Override
    public void setupPage() {
        contacts = new ArrayList<>();

        // The cast holds because contacts was just created as an ArrayList.
        adapter = new ContactAdapter((ArrayList<Contact>) contacts, new ContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(Contact data) {
                // Tapping the signed-in user's own entry does nothing. The check compares account
                // names, not real names.
                if(!data.getName().equals(UserInfoHelper.getUserName())){
                    Bundle bundle = new Bundle();
                    bundle.putString("contactAccount", data.getName());
                    bundle.putString("contactPhone", data.getTelphone());
                    String type = data.getUserType();
                    String name = NameFormatter.format(data.getRealName());
                    // User type "2" shows the formatted real name alone. Any other type appends
                    // "的" and the type name, so "Wang" with type name "Parent" gives
                    // "Wang的Parent".
                    if ("2".equals(type)) {
                        bundle.putString("contactRealName", name);
                    } else {
                        bundle.putString("contactRealName", name + "的" + data.getUserTypeName());
                    }
                    ChatSessionManager.openChatActivity(bundle);
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String alter = editable.toString();
                // Each edit runs a local search. The result arrives through the contacts LiveData
                // and showContacts, not as a return value.
                viewModel.searchLocal(activity, alter);
                // The clear button shows only while there is text. The invite row shows only while
                // the box is empty and, as in onCreate, the user may invite to this org.
                binding.clearView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                // Non-teacher orgs may always invite, while type "1" orgs allow it only when
                // isUserTypeTwoOrThree is true.
                boolean canInvite = !isTeacherOrgType(organization.getOrgType()) || UserInfoHelper.isUserTypeTwoOrThree();
                binding.inviteLayout.setVisibility(TextUtils.isEmpty(editable.toString()) && canInvite ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void handleTeacherOrg(Organization organization) {
        viewModel.loadOrgUsers(organization);
    }

    private void handleStudentOrg(Organization organization) {
        viewModel.loadStudentParents(organization.getOrgId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and viewModel are used only after setupActivity in this method.
        setupActivity(this);
        // The launch must carry the Organization under this key. OrgListActivity puts it there as
        // a Serializable.
        organization = (Organization) getIntent().getExtras().getSerializable("organization");
        if(isTeacherOrgType(organization.getOrgType())){
            handleTeacherOrg(organization);
            setToolbarTitle(getResources().getString(R.string.contact_teacher_group));
            binding.inviteLayout.setVisibility(UserInfoHelper.isUserTypeTwoOrThree() ? View.VISIBLE : View.GONE);
            binding.inviteText.setText("邀请教师加入");
        } else {
            handleStudentOrg(organization);
            setToolbarTitle(organization.getOrgName());
            binding.inviteText.setText("邀请学生加入");
        }
        viewModel.setContactMode(organization.getOrgType());
        // Registered with the same route string that onDestroy removes, so the two strings must
        // stay identical.
        ChatSessionManager.addPendingChat("/Contact/ContactList");
    }

    private void showContacts(List<Contact> list) {
        // Before setupPage runs, both adapter and contacts are unset, so updates are dropped.
        if (adapter != null) {
            // The list is cleared and refilled in place rather than replaced, so the adapter keeps
            // the reference it was built with. The adapter is notified after the clear and again
            // after the refill.
            contacts.clear();
            adapter.notifyDataSetChanged();
            contacts.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void invite(View view) {
        String url;
        // Type "1" opens the school QR page with schoolId. Other types open the class QR page with
        // classId and the current user name, appended as a query after "?".
        if(isTeacherOrgType(organization.getOrgType())){
            String path = "vcom-area://portal_url/ucsui/usercentermobile/mySchool/mySchoolQr";
            url = WebNavigator.getInstance().resolveUrl(path);
            url += "?schoolId="+ organization.getOrgId();
        } else {
            String path = "vcom-area://portal_url/ucsui/usercentermobile/myClassManagement/myClass/myClassQr";
            url = WebNavigator.getInstance().resolveUrl(path);
            url += "?classId=" + organization.getOrgId() + "&username=" + UserInfoHelper.getUserName();
        }
        WebNavigator.getInstance().openWebPage(url, true);
    }

    public void clearEdtText(View view) {
        // Clearing the text fires afterTextChanged, which reruns the local search with an empty
        // string and resets the clear and invite rows.
        binding.searchEdit.setText("");
    }

    @Override
    public void onDestroy() {
        ChatSessionManager.removePendingChat("/Contact/ContactList");
        super.onDestroy();
    }
}
