/*
 * Wraps the registration service's REST calls as RxJava Observables parsed through JsonConverter:
 * phone verification codes, a username check, user creation, a role grant and department lookup.
 * Only the two verification-code calls set the io and main-thread schedulers; the others leave
 * threading to the caller. The department calls map their responses into TreeNode lists for a tree
 * view. getDepartmentRoot yields a single root group, and getDepartmentChildren loads the level
 * below a given parent id, where level-0 items become further expandable groups.
 */
package com.torrerio.liuzhou.api;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.torrerio.liuzhou.bean.regist.DepartmentChildResult;
import com.torrerio.liuzhou.bean.regist.DepartmentInfo;
import com.torrerio.liuzhou.bean.regist.DepartmentRootResult;
import com.torrerio.liuzhou.bean.regist.UserInfo;
import com.torrerio.liuzhou.bean.regist.VerificationCodeResult;
import com.torrerio.liuzhou.callback.JsonConverter;
import com.torrerio.liuzhou.main.adapter.tree.GroupNode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;

public class UserApi {
    public static Observable<VerificationCodeResult> getVerificationCode(String phone) {
        // The phone number is formatted into the path unencoded.
        return OkGo.<VerificationCodeResult>get(String.format("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/validate/0/%s.json", phone))
                .converter(new JsonConverter<VerificationCodeResult>(VerificationCodeResult.class))
                .adapt(new ObservableBody<VerificationCodeResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<VerificationCodeResult> checkVerificationCode(String code) {
        // Posts with no body; the code to verify travels only in the path.
        return OkGo.<VerificationCodeResult>post(String.format("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/validate/%s.json", code))
                .converter(new JsonConverter<VerificationCodeResult>(VerificationCodeResult.class))
                .adapt(new ObservableBody<VerificationCodeResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<VerificationCodeResult> checkUsernameRepeat(String name) {
        // name is placed in the query string unencoded, so characters such as & or a space change
        // the request.
        return OkGo.<VerificationCodeResult>get(String.format("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/user/isrepeat.json?username=%s", name))
                .converter(new JsonConverter<VerificationCodeResult>(VerificationCodeResult.class))
                .adapt(new ObservableBody<VerificationCodeResult>());
    }

    public static Observable<VerificationCodeResult> registerUser(UserInfo user) {
        Gson gson = new Gson();
        // Gson serializes the UserInfo fields as the JSON body, so the names of those fields
        // become the keys the server receives.
        String jsonData = gson.toJson(user);
        return OkGo.<VerificationCodeResult>post("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/user.json")
                .upJson(jsonData)
                .converter(new JsonConverter<VerificationCodeResult>(VerificationCodeResult.class))
                .adapt(new ObservableBody<VerificationCodeResult>());
    }

    /**
     * 为用户授予固定角色
     */
    public static Observable<VerificationCodeResult> accreditRole(String idCode) {
        // Gson turns this one-element array into a JSON array holding one id string, sent as the
        // body, while idCode picks the user in the path.
        String[] roleId = {"523ff8b3f1fa442ba1e25f711e5e54cf"};
        Gson gson = new Gson();
        String jsonData = gson.toJson(roleId);
        return OkGo.<VerificationCodeResult>post(String.format("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/role/accredit/%s.json", idCode))
                .upJson(jsonData)
                .converter(new JsonConverter<VerificationCodeResult>(VerificationCodeResult.class))
                .adapt(new ObservableBody<VerificationCodeResult>());
    }

    public static Observable<List<TreeNode>> getDepartmentRoot() {
        return OkGo.<DepartmentRootResult>get("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/department/root/get.json?ismulti=1")
                .converter(new JsonConverter<DepartmentRootResult>(DepartmentRootResult.class))
                .adapt(new ObservableBody<DepartmentRootResult>())
                .map(new Function<DepartmentRootResult, List<TreeNode>>() {
                    @Override
                    public List<TreeNode> apply(DepartmentRootResult result) throws Exception {
                        return buildRootNodes(result);
                    }

                    public List<TreeNode> buildRootNodes(DepartmentRootResult result) throws Exception {
                        // Throwing here turns an unsuccessful result into onError on the
                        // Observable, because map forwards exceptions from its function.
                        if (!result.getResultInfo().isSuccess()) {
                            throw new Exception("目录获取为空");
                        }
                        List<TreeNode> nodes = new ArrayList<>();
                        DepartmentRootResult.ResultInfoBean.DataBean bean = result.getResultInfo().getData();
                        // Missing data is also reported as an error rather than as an empty list.
                        if (bean == null) {
                            throw new Exception("部门目录树为空");
                        }
                        // The root is a single expandable GroupNode carrying the department name,
                        // pkid and deptnumber.
                        nodes.add(new TreeNode<>(new GroupNode(bean.getDeptname(), true, bean.getPkid(), bean.getDeptnumber())));
                        return nodes;
                    }
                });
    }

    public static Observable<List<TreeNode>> getDepartmentChildren(String parentId) {
        // parentId is formatted into the path unencoded, with the same ismulti=1 flag as the root
        // request.
        return OkGo.<DepartmentChildResult>get(String.format("http://203.0.113.10:8086/geoesbmengine/services/servicemanager/department/child/%s.json?ismulti=1", parentId))
                .converter(new JsonConverter<DepartmentChildResult>(DepartmentChildResult.class))
                .adapt(new ObservableBody<DepartmentChildResult>())
                .map(new Function<DepartmentChildResult, List<TreeNode>>() {
                    @Override
                    public List<TreeNode> apply(DepartmentChildResult result) throws Exception {
                        return buildChildNodes(result);
                    }

                    public List<TreeNode> buildChildNodes(DepartmentChildResult result) throws Exception {
                        // As with the root, a failure flag in the result becomes onError through
                        // map.
                        if (!result.getResultInfo().isSuccess()) {
                            throw new Exception("目录获取为空");
                        }
                        List<TreeNode> nodes = new ArrayList<>();
                        List<DepartmentChildResult.ResultInfoBean.DataBean.ItemsBean> items = result.getResultInfo().getData().getItems();
                        // An empty child list is raised as an error instead of being returned
                        // empty, so a group with no children reaches subscribers through onError.
                        if (items.isEmpty()) {
                            throw new Exception("子目录为空");
                        }
                        // 层级为0的是可展开的部门分组，其余为具体部门
                        for (DepartmentChildResult.ResultInfoBean.DataBean.ItemsBean bean : items) {
                            // For example, items at levels 0 and 2 give a GroupNode and then a
                            // DepartmentInfo node, kept in the order the server sent them; only
                            // GroupNode is built with the expandable flag set.
                            TreeNode node = bean.getDeptlevel() == 0
                                    ? new TreeNode<>(new GroupNode(bean.getDeptname(), true, bean.getPkid(), bean.getDeptnumber()))
                                    : new TreeNode<>(new DepartmentInfo(bean.getDeptname(), bean.getPkid(), bean.getDeptnumber()));
                            nodes.add(node);
                        }
                        return nodes;
                    }
                });
    }
}
