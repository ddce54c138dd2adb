/*
 * Shows the home tab: a paged list of tici entries, a banner strip and an update check, plus the
 * actions that start recording from an entry. loadPage is the single path for list data. It asks
 * HomeViewModel for 10 rows per page and, for normal loads, refills or extends ticiList. The
 * static pageNo counter is reset by onResume and pull-to-refresh, advanced by load-more and
 * stepped back when a later page fails. The public static handler lets outside code request a page
 * by number; those results go out as a local broadcast instead of into the list. Recording first
 * checks the remaining time on the server, then opens either the floating-window service or the
 * video recorder.
 */
package com.bellalia.developer2020.main.tabs;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.developer2020.QMallApplication;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseBindingFragment;
import com.bellalia.developer2020.databinding.MainFragmentBaseBinding;
import com.bellalia.developer2020.dialog.ExpiredDialog;
import com.bellalia.developer2020.dialog.RecordModeDialog;
import com.bellalia.developer2020.dialog.VersionDialogFragment;
import com.bellalia.developer2020.entity.BannerBean;
import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.entity.TiciRowsBean;
import com.bellalia.developer2020.entity.ValidShootBean;
import com.bellalia.developer2020.entity.VersionBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.HomeViewModel;
import com.bellalia.developer2020.main.videorecorder.VMTVActivity;
import com.bellalia.developer2020.main.videorecorder.service.FloatWindowService;
import com.bellalia.developer2020.main.videorecorder.ticiadapter.TiciListAdapter;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.utils.AppUtils;
import com.bellalia.developer2020.utils.glide.GlideUtils;
import com.bellalia.developer2020.widget.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseBindingFragment<MainFragmentBaseBinding> {

    /**
     * Static, so the counter is shared by every HomeFragment instance and outlives a re-created
     * fragment.
     */
    private static int pageNo = 1;
    /**
     * This list is handed to the adapter and changed in place. The adapter only shows changes
     * after finishRefresh notifies it.
     */
    private List<TiciBean> ticiList = new ArrayList<>();
    private TiciListAdapter adapter;
    /**
     * Holds the last non-empty banner result. The click delegate indexes it by position, so its
     * order must match the picture URLs given to the banner.
     */
    List<BannerBean> banners;

    private LinearLayoutManager layoutManager;
    /**
     * Public and static so code outside this fragment can ask for a page. It is null until
     * onActivityCreated runs and is replaced each time it does.
     */
    public static Handler handler;
    private HomeViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        initViews();
        initHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the service that startFloatWindow may have started. The running flag skips the
        // stop call when no service was started.
        if (FloatWindowService.running) {
            getActivity().stopService(new Intent(getActivity(), FloatWindowService.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1, which clears the list, so entries added or
        // edited in other screens appear.
        pageNo = 1;
        loadPage(pageNo, false);
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new TiciListAdapter(ticiList);
        binding.recyclerView.setAdapter(adapter);
        binding.refresh.setColorSchemeResources(android.R.color.holo_orange_dark);
        binding.refresh.setOnRefreshListener(this::reloadFirstPage);
        adapter.bindToRecyclerView(binding.recyclerView);
        // Load-more fires when the list is scrolled to its end, and only while the last page came
        // back full.
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        binding.ivAdd.setOnClickListener(this::onAddClick);
        binding.tvManager.setOnClickListener(this::onToggleSelectMode);
        binding.ivLeft.setOnClickListener(this::onDeleteSelectedClick);
        binding.btnVideoSetting.setOnClickListener(this::onPrompterSettingClick);
        binding.tvStrategy.setOnClickListener(this::onHelpClick);
        checkVersion();
        binding.emptyView.ivEmpty.setImageResource(R.mipmap.ic_main_empty);
        binding.emptyView.tvEmpty.setText("台词脚本会自动保存在这里\n快去添加台词拍摄吧");


        viewModel.loadBanners(getActivity(), new ResultCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> result) {
                // An empty or null result leaves the banner as it was.
                if (result != null && result.size() > 0) {
                    banners = new ArrayList<>();
                    banners.addAll(result);
                    binding.bannerMain.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                            itemView.setAdjustViewBounds(true);
                            // The model is one of the picture URLs passed to setData below.
                            GlideUtils.INS.loadImage(getActivity(), model, itemView);
                        }
                    });
                    binding.bannerMain.setDelegate(new BGABanner.Delegate() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                            // The banner position maps directly to the same index in banners.
                            ActivityUtils.toWeb(getActivity(),
                                    banners.get(position).getJumpUrl(), "");
                        }
                    });
                    List<String> picUrls = new ArrayList<>();
                    for (BannerBean bannerBean : banners) {
                        picUrls.add(bannerBean.getPicUrl());
                    }
                    // Auto-play is on only with two or more pictures, so a single banner stays
                    // still.
                    binding.bannerMain.setAutoPlayAble(picUrls.size() > 1);
                    // Passing null as the second list gives the banner no per-item tips.
                    binding.bannerMain.setData(picUrls, null);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void initHandler() {
        // Created on the thread running onActivityCreated, so handleMessage runs on the main
        // thread and can touch the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj must read as a page number: an Integer 3 or the string "3" both request
                // page 3, and non-numeric text makes parseInt throw.
                if (msg.obj != null) {
                    int page = Integer.parseInt(msg.obj.toString());
                    // isService set to true sends the rows out by broadcast and leaves ticiList
                    // untouched.
                    loadPage(page, true);
                }
            }
        };
    }

    private void loadNextPage() {
        // The counter is advanced before the request. onError steps it back if the page fails.
        pageNo++;
        loadPage(pageNo, false);
    }

    private void reloadFirstPage() {
        pageNo = 1;
        loadPage(pageNo, false);
    }

    /**
     * 加载台词分页数据
     *
     * @param page 页码
     */
    private void loadPage(int page, boolean isService) {
        binding.refresh.setRefreshing(true);
        // Pages hold 10 rows, and that size also decides below whether more pages may exist.
        viewModel.loadTiciList(getActivity(), page, 10, new ResultCallback<TiciRowsBean>() {
            @Override
            public void onSuccess(TiciRowsBean result) {
                if (isService) {
                    if (result != null && result.getRows() != null) {
                        // The rows go out in a local broadcast together with their page number, so
                        // a receiver in this process can page through entries without changing
                        // this list.
                        Intent intent = new Intent("TAG_BROADCASTRECEIVER_TICI")
                                .putExtra("TAG_SERVICE_TICI_PAGE_NO", page)
                                .putExtra("TAG_SERVICE_TICI",
                                        (Serializable) result.getRows());
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    finishRefresh();
                } else {
                    dismissLoading();
                    // Page 1 replaces the list and later pages append; for example, page 2 adds
                    // rows 11 to 20 after the first ten.
                    if (page == 1) {
                        ticiList.clear();
                    }
                    if (result != null && result.getRows() != null) {
                        ticiList.addAll(result.getRows());
                        // A short page means the end: 7 rows turns load-more off, while 10 keeps
                        // it on. A null result leaves load-more as it was.
                        if (result.getRows().size() < 10) {
                            adapter.setEnableLoadMore(false);
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                    }
                    updateEmptyView();
                    finishRefresh();
                }
            }

            @Override
            public void onError(String msg) {
                // A next page that failed is asked for again by the next load-more.
                if (!isService && page > 1) {
                    // For example, if page 3 fails, pageNo goes back to 2.
                    pageNo = page - 1;
                }
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        if (binding.refresh != null && binding.refresh.isRefreshing()) {
            binding.refresh.setRefreshing(false);
        }
        if (adapter != null) {
            // A full refresh is needed because page 1 clears and refills the list.
            // loadMoreComplete lets the adapter accept the next load-more.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
    }

    private void checkVersion() {
        viewModel.checkVersion(getActivity(),
                new ResultCallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean result) {
                        // A status of 1 or more opens the update dialog. A lower status or a
                        // failed request shows nothing.
                        if (result != null && result.getStatus() >= 1) {
                            VersionDialogFragment.newInstance(result)
                                    .show(getFragmentManager(), "VersionDialog");
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }


    private void updateEmptyView() {
        // With no entries, the empty view replaces the whole refreshable list, including
        // pull-to-refresh.
        if (ticiList.size() == 0) {
            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            binding.refresh.setVisibility(View.GONE);
        } else {
            binding.emptyView.getRoot().setVisibility(View.GONE);
            binding.refresh.setVisibility(View.VISIBLE);
        }
    }


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row has three clickable children: tovideo opens the mode dialog, iv_select toggles
        // selection and edit opens the editor. Any other id is ignored.
        if (view.getId() == R.id.tovideo) {
            RecordModeDialog.newInstance(mode -> onModeSelected(position, mode))
                    .show(getFragmentManager(), "ModeSelectDialog");
        } else if (view.getId() == R.id.iv_select) {
            TiciBean data = ticiList.get(position);
            // Selection is stored on the bean itself, which is where onDeleteSelectedClick reads
            // it back from.
            data.setSelect(!data.isSelect());
            this.adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.edit) {
            ActivityUtils.toEditTici(getContext(), ticiList.get(position));
        }
    }

    private void onModeSelected(int position, int mode) {
        checkAndOpen(position, mode);
    }

    /**
     * 校验剩余拍摄时间后进入拍摄
     *
     * @param position 台词列表对应的下标
     * @param mode     拍摄模式
     */
    private void checkAndOpen(int position, int mode) {
        showLoading();
        // The entry's id is checked on the server before recording, and the returned time decides
        // what happens next.
        viewModel.shoot(getActivity(), String.valueOf(ticiList.get(position).getId()),
                new ResultCallback<ValidShootBean>() {
                    @Override
                    public void onSuccess(ValidShootBean result) {
                        dismissLoading();
                        if (result != null) {
                            if (result.getTime() == 0) {
                                //剩余拍摄的时间为0，提示vip过期
                                ExpiredDialog.newInstance()
                                        .show(getFragmentManager(), "ExpiredVipDialog");
                            } else if (mode == 1) {//打开悬浮窗
                                //台词内容会被发送到服务
                                startFloatWindow(ticiList.get(position));
                            } else {
                                //跳转拍摄（video）
                                ActivityUtils.toVideoRecord(getActivity(),
                                        ticiList.get(position)
                                                .getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed check only hides the loading indicator, and no recording
                        // starts.
                        dismissLoading();
                    }
                });
    }


    private void onPrompterSettingClick(View view) {
        startActivity(new Intent(getActivity(), VMTVActivity.class));
    }

    private void onAddClick(View view) {
        ActivityUtils.toEditTici(getContext(), null);
    }

    private void onToggleSelectMode(View view) {
        // The visibility of the delete icon serves as the select-mode flag. Each call flips it and
        // the adapter's mode together.
        if (binding.ivLeft.getVisibility() == View.VISIBLE) {
            binding.ivLeft.setVisibility(View.GONE);
            binding.tvManager.setText("");
            adapter.setSelectMode(false);
        } else {
            binding.ivLeft.setVisibility(View.VISIBLE);
            binding.tvManager.setText("");
            adapter.setSelectMode(true);
        }
    }

    private void onDeleteSelectedClick(View view) {
        List<TiciBean> selected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < ticiList.size(); i++) {
            TiciBean bean = ticiList.get(i);
            if (bean.isSelect()) {
                ids.add(String.valueOf(bean.getId()));
                selected.add(bean);
            }
        }
        // With nothing selected, a toast is shown and no request is made.
        if (ids.size() == 0) {
            ToastUtil.showShort("");
        } else {
            // ids is joined with commas, for example "4,9,12", but the deletion below sends one id
            // per request.
            deleteSelected(TextUtils.join(",", ids),
                    selected);
        }
    }

    /**
     * Deletes the selected entries one request at a time. Each callback drops the head of selected
     * and recurses; after the last entry it leaves select mode and reloads page 1. A failed delete
     * moves on just like a successful one, so three selected entries always lead to three requests
     * and then one reload.
     */
    private void deleteSelected(String ids, List<TiciBean> selected) {
        showLoading();
        if (selected.size() > 0) {
            TiciBean bean = selected.get(0);
            viewModel.deleteTici(getActivity(), "" + bean.getId(), new ResultCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity result) {
                    if (ticiList.size() == 0) {
                        updateEmptyView();
                    }
                    if (selected.size() == 1) {
                        dismissLoading();
                        // performClick runs onToggleSelectMode. The delete icon is visible here,
                        // so this switches select mode off.
                        binding.tvManager.performClick();
                        pageNo = 1;
                        loadPage(pageNo, false);
                    } else {
                        selected.remove(0);
                        deleteSelected(ids, selected);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (selected.size() == 1) {
                        dismissLoading();
                        binding.tvManager.performClick();
                        pageNo = 1;
                        loadPage(pageNo, false);
                    } else {
                        selected.remove(0);
                        deleteSelected(ids, selected);
                    }
                }
            });
        }
    }

    /**
     * 打开悬浮窗
     *
     * @param bean 台词数据
     */
    private void startFloatWindow(TiciBean bean) {
        // Only one floating window is allowed at a time. If the service is already running,
        // nothing new starts.
        if (FloatWindowService.running) {//服务存在
            Log.e("", "");
            return;
        } else {
            // Overlay permission needs a runtime check only from API 23 onward. Older versions go
            // straight to starting the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getActivity())) {
                    ApplicationInfo applicationInfo = null;
                    String appNameStr = null;
                    // Builds the permission message from the app's label and the float-window
                    // string resource.
                    try {
                        applicationInfo =
                                QMallApplication.instance.getPackageManager()
                                        .getPackageInfo(
                                                QMallApplication.instance.getPackageName(),
                                                0)
                                        .applicationInfo;
                        CharSequence appName =
                                QMallApplication.instance.getPackageManager()
                                        .getApplicationLabel(applicationInfo);
                        appNameStr = appName.toString();
                        appNameStr = String.format(
                                QMallApplication.instance.getString(R.string.dialog_permission_content_float),
                                appNameStr);
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package lookup fails, appNameStr stays null and the tip is shown
                        // with that value.
                        e.printStackTrace();
                    }
                    ActivityUtils.showPermissionTip(getActivity(), appNameStr);
                    ToastUtil.showWithDuration(String.format("找到%s并打开授权开关", AppUtils.getAppName(getActivity())), 6000);
                    Log.e("", "");
                    // Opens the system overlay settings for this package and returns without
                    // starting the window.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppUtils.getPackageName(getActivity()))), 0);
                    return;
                } else {
                    Log.e("", "");
                }
            }
        }
        // Reached only when the service is not running and overlay drawing is allowed or needs no
        // check.
        FloatWindowService.start(getActivity(), bean);
        ActivityUtils.afterFloatWindowStart(getActivity());
    }

    private void onHelpClick(View view) {
        ActivityUtils.toStrategy(getActivity());
    }

}
