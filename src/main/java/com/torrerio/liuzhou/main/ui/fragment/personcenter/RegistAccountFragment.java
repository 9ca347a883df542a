/*
 * Runs the second registration step: it collects account details, lets the user pick a department
 * from a lazily loaded tree in a dialog, and submits a UserInfo through RegisterPresenter. The
 * email arrives as a fragment argument and is only displayed; registration always uses that
 * argument value. The presenter calls back into showTreeNodes, onTreeNodeClicked and
 * setTreeLoading, and the three listener fields wire tree clicks to either expanding a group or
 * choosing a department. Choosing a department or cancelling the dialog nulls departmentDialog, so
 * the next showTreeNodes call builds a new dialog.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.regist.DepartmentInfo;
import com.torrerio.liuzhou.bean.regist.UserInfo;
import com.torrerio.liuzhou.main.adapter.tree.ChildNodeBinder;
import com.torrerio.liuzhou.main.adapter.tree.GroupNode;
import com.torrerio.liuzhou.main.adapter.tree.GroupNodeBinder;
import com.torrerio.liuzhou.main.adapter.tree.TreeNodeManager;
import com.torrerio.liuzhou.main.contract.TreeContract;
import com.torrerio.liuzhou.main.presenter.RegisterPresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

public class RegistAccountFragment extends BaseFragment<RegisterPresenter> implements TreeContract.TreeView {

  /**
   * Set from the "email" argument in onCreate and never from user edits. It is the value validated
   * and sent in UserInfo.
   */
  private String email;

  /**
   * Index order matters: 0 is the login name, 1 the password, 2 the repeat password, 3 the email
   * and 4 the phone number.
   */
  @BindViews({R.id.et_login_name, R.id.et_pwd, R.id.et_pwd_again, R.id.et_email, R.id.et_phone_number}) List<EditText> etRegistTexts;
  @BindView(R.id.et_department) TextView tvDepartment;

  /**
   * Stays null until a child or group is chosen in the dialog. Choosing another node overwrites
   * it.
   */
  private String departmentId;
  /**
   * Null means no dialog is active. showTreeNodes only builds a new adapter and dialog in that
   * state.
   */
  private MaterialDialog departmentDialog;

  private TreeViewAdapter treeAdapter;

  public static RegistAccountFragment newInstance(String email) {
    RegistAccountFragment fragment = new RegistAccountFragment();
    Bundle args = new Bundle();
    args.putString("email", email);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_regist_count;
  }

  @Override
  public BaseActivity getHostActivity() {
    return getMainActivity();
  }

  @Override
  public BaseFragment getHostFragment() {
    return this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // With no "email" argument the default "" is used; a missing Bundle leaves email null.
      // Either way, the completeness check rejects registration.
      email = getArguments().getString("email", "");
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    fillEmail();
  }

  private void fillEmail() {
    // Index 3 is the email field, which displays the argument value.
    etRegistTexts.get(3).setText(email);
  }

  @OnClick({R.id.bt_regist, R.id.et_department})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.bt_regist:
        String userName = etRegistTexts.get(0).getText().toString();
        String userPassword = etRegistTexts.get(1).getText().toString();
        String userPasswordAgain = etRegistTexts.get(2).getText().toString();
        String userDepartment = tvDepartment.getText().toString();
        String phoneNumber = etRegistTexts.get(4).getText().toString();
        // The phone number is not part of the completeness check, so an empty phone is submitted
        // as "".
        if (presenter.anyEmpty(userName, userPassword, userPasswordAgain, email, userDepartment)) {
          ToastUtils.showShort("注册信息未填写完整");
          return;
        }
        if (!TextUtils.equals(userPassword, userPasswordAgain)) {
          ToastUtils.showShort("密码输入不一致");
          return;
        }
        if (!presenter.isStrongPassword(userPassword)) {
          ToastUtils.showShort("密码至少8位，必须是字母大写，字母小写，数字，特殊字符中任意三个组合");
          return;
        }
        // The level, submanager, state and accredit fields get fixed values, and the login name
        // doubles as the username.
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(userName);
        userInfo.setLoginname(userName);
        userInfo.setDepid(departmentId);
        userInfo.setUserphone(phoneNumber);
        userInfo.setLoginpwd(userPassword);
        userInfo.setUseremail(email);
        userInfo.setUserlevel("3");
        userInfo.setSubmanager("0");
        userInfo.setUserstate("1");
        userInfo.setAccredit("0");
        userInfo.setDescinfo("");
        presenter.register(userInfo);
        break;
      case R.id.et_department:
        presenter.loadRegions();
        break;
    }
  }

  @Override
  public void showTreeNodes(List<TreeNode> nodes) {
    // If a dialog is already active, the freshly loaded nodes are ignored.
    if (departmentDialog == null) {
      ChildNodeBinder childNodeBinder = new ChildNodeBinder();
      GroupNodeBinder groupNodeBinder = new GroupNodeBinder();
      treeAdapter = new TreeViewAdapter(nodes, Arrays.asList(childNodeBinder, groupNodeBinder));
      childNodeBinder.setOnChildClickListener(childClickListener);
      groupNodeBinder.setOnGroupClickListener(groupClickListener);
      treeAdapter.setOnTreeNodeListener(treeNodeListener);
      // Must run after treeAdapter is created, because initDepartmentDialog passes the adapter to
      // the dialog builder.
      initDepartmentDialog();
      departmentDialog.getRecyclerView().setAdapter(treeAdapter);
    }
  }

  @Override
  public void onTreeNodeClicked(TreeNode requestNode, RecyclerView.ViewHolder holder) {
    // A null holder means there is no on-screen row to update, so nothing is changed.
    if (holder != null) {
      requestNode.expand();
      //更新adapter
      treeAdapter.notifyItemChanged(holder.getLayoutPosition() + 1, requestNode);
      // After the expand, only the displayed root nodes (those without a parent) are kept. Both
      // the shared TreeNodeManager list and the adapter are reset to them.
      List<TreeNode> closeBranch = new ArrayList<>();
      Iterator<TreeNode> iterator = treeAdapter.getDisplayNodesIterator();
      while (iterator.hasNext()) {
        TreeNode node = iterator.next();
        if (node.getParent() == null) {
          closeBranch.add(node);
        }
      }
      List<TreeNode> currentNodes = TreeNodeManager.getInstance().getNodes();
      currentNodes.clear();
      currentNodes.addAll(closeBranch);
      treeAdapter.refresh(closeBranch);
    }
  }

  @Override
  public void setTreeLoading(boolean loading) {
    // A true value is taken as registration success: the user gets a toast and the host
    // RegistFragment pops the registration flow.
    if (loading) {
      ToastUtils.showShort("注册成功");
      // Assumes the parent is a RegistFragment, as set up by RegistFragment.showDisabled; any
      // other parent throws ClassCastException.
      RegistFragment parentFragment = (RegistFragment) getHostFragment().getParentFragment();
      parentFragment.pop();
    }
  }

  private void initDepartmentDialog() {
    departmentDialog = new MaterialDialog.Builder(getContext())
      .title("选择部门")
      .adapter(treeAdapter, new LinearLayoutManager(getContext()))
      .show();
    // Sizes the dialog to three quarters of the screen width and two thirds of the height. For a
    // 1080×1920 screen that gives 810×1280.
    departmentDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ScreenUtils.getScreenHeight() * 2 / 3);
    departmentDialog.setCanceledOnTouchOutside(true);
    departmentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key closes the dialog and clears the reference, so the next department tap
        // rebuilds it from freshly loaded nodes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dialog.dismiss();
          departmentDialog = null;
          return true;
        }
        return false;
      }
    });
    departmentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        // Cancelling by touching outside also clears the reference, keeping "null means no dialog"
        // true.
        if (dialog != null) {
          dialog.dismiss();
          departmentDialog = null;
        }
      }
    });
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * A child row chooses that department, then closes and forgets the dialog.
   */
  private ChildNodeBinder.OnChildClickListener childClickListener = new ChildNodeBinder.OnChildClickListener() {
    @Override
    public void onChildClick(CheckBox cb, DepartmentInfo child, int position) {
      tvDepartment.setText(child.getDeptName());
      departmentId = child.getPkid();
      departmentDialog.dismiss();
      departmentDialog = null;
    }
  };

  /**
   * A group row can also be chosen directly as the department, with the same dialog teardown as a
   * child.
   */
  private GroupNodeBinder.OnGroupClickListener groupClickListener = new GroupNodeBinder.OnGroupClickListener() {
    @Override
    public void onGroupClick(GroupNode group) {
      tvDepartment.setText(group.getGroupName());
      departmentId = group.getPkid();
      departmentDialog.dismiss();
      departmentDialog = null;
    }
  };

  private TreeViewAdapter.OnTreeNodeListener treeNodeListener = new TreeViewAdapter.OnTreeNodeListener() {
    @Override
    public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
      // Department rows return true at once; their selection is handled by childClickListener.
      if (node.getContent() instanceof DepartmentInfo) {
        return true;
      }
      // A group that already has children only rotates its arrow toward the state it is about to
      // take.
      if (!node.isLeaf()) {
        onToggle(!node.isExpand(), holder);
        return false;
      }
      // A group with no children yet is assumed to hold a GroupNode. Its children are requested by
      // pkid, and the presenter later reports back through onTreeNodeClicked with the same node
      // and holder.
      GroupNode groups = ((GroupNode) node.getContent());
      presenter.loadChildNodes(groups.getPkid(), node, holder);
      return true;
    }

    @Override
    public void onToggle(boolean open, RecyclerView.ViewHolder holder) {
      // Assumes every toggled row is a group row, which holds because only non-leaf nodes reach
      // onToggle here.
      GroupNodeBinder.ViewHolder vh = (GroupNodeBinder.ViewHolder) holder;
      ImageView arrow = vh.getIcon();
      // The arrow turns relative to its current angle, +90 when opening and −90 when closing, so
      // repeated toggles alternate between two positions.
      int rotateDegree = open ? 90 : -90;
      arrow.animate().rotationBy(rotateDegree)
        .start();
    }
  };

  public MainActivity getMainActivity() {
    // Throws ClassCastException if the host activity is not a MainActivity.
    return ((MainActivity) getActivity());
  }

}
