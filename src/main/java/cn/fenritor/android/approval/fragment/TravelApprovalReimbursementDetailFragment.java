/*
 * Shows one entry of a 1-based list of reimbursement items and lets the user edit its amount, note
 * or approval opinion, and its invoice pictures. The list comes from the fragment arguments.
 * refreshView picks the entry at index, sets what is visible through setVisibleOrGone from scene,
 * model and the pending flag, fills the display fields, and calls refreshEdit to rebuild the
 * picture strip and the editable values. Three text watchers write each edit straight back into
 * the current entry, so moving to another index and back shows the earlier input. Picking pictures
 * runs through the photo picker, onActivityResult and upLoadPics, and the addresses the server
 * returns are appended to a copy of the entry's picture list.
 */
package cn.fenritor.android.approval.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.approval.activity.TravelAndApprovalGenerateDetailActivity;
import cn.fenritor.android.approval.entity.TravelAndApprovalAddFpurlinfos;
import cn.fenritor.android.approval.entity.TravelAndApprovalGetReimburseListinfos;
import cn.fenritor.android.approval.entity.UploadPhotoinfos;
import cn.fenritor.android.commonly.entity.UpLoadPhotoResinfos;
import cn.fenritor.android.commonly.fragment.BaseFragment;
import cn.fenritor.android.commonly.logic.CommonlyLogic;
import cn.fenritor.android.commonly.request.UploadPhotoB2gRequest;
import cn.fenritor.android.commonly.response.UploadPhotoB2GResponse;
import cn.fenritor.android.commonly.utils.PraseUtils;
import cn.fenritor.android.commonly.utils.SetViewUtils;
import cn.fenritor.android.commonly.utils.ToastUtils;
import cn.fenritor.android.libary.customview.dialog.ProgressDialog;
import cn.fenritor.android.libary.photo.BitmapUtils;
import cn.fenritor.android.libary.photo.PhotoPicker;
import cn.fenritor.android.ticket.activity.TicketDetailsPictureInfoActivity;
import cn.fenritor.android.ticket.entity.SceneryDetailsPicture;
import cn.fenritor.vip.ui.btlh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the click listener for the delete and picture icons, which onViewCreated registers.
 */
public class TravelApprovalReimbursementDetailFragment extends BaseFragment implements View.OnClickListener{

    @ViewInject(R.id.travel_approval_createdetail_city_tv)
    TextView city_tv;
    @ViewInject(R.id.travel_approval_createdetail_apply_time)
    TextView apply_time;
    @ViewInject(R.id.travel_approval_createdetail_note_tv)
    TextView note_tv;
    @ViewInject(R.id.travel_approval_createdetail_title_tv)
    TextView title_tv;
    @ViewInject(R.id.travel_approval_approval_price_img)
    ImageView approval_img;
    /**
     * Claimed amount. It is locked outside scene 0 and capped at the invoice amount by
     * priceWatcher.
     */
    @ViewInject(R.id.travel_approval_reimbursement_price_content)
    EditText reimbursement_price_content;
    @ViewInject(R.id.travel_approval_createdetail_note_edit)
    EditText note_edit;
    /**
     * Approved amount. It is editable only when model is 2 and isShowSp is set.
     */
    @ViewInject(R.id.travel_approval_approval_price_content)
    EditText approval_price;
    @ViewInject(R.id.travel_approval_invoice_price_content)
    TextView invoice_price_content;
    @ViewInject(R.id.travel_approval_createdetail_pictrue_img)
    ImageView pictrue_img;
    @ViewInject(R.id.travel_approval_createdetail_delete_img)
    ImageView delete_img;
    @ViewInject(R.id.travel_approval_reimbursement_price_img)
    ImageView price_arrow_img;
    @ViewInject(R.id.travel_approval_approval_layout)
    LinearLayout approval_layout;
    /**
     * Container that showPic fills with one photo_item view per picture.
     */
    @ViewInject(R.id.travel_approval_createdetail_pictrue_layout)
    LinearLayout pictrue_layout;
    /**
     * Visible only for entries whose ddlx is 99001.
     */
    @ViewInject(R.id.travel_approval_apply_number_layout)
    RelativeLayout apply_number_layout;
    @ViewInject(R.id.travel_approval_apply_number_content)
    TextView apply_number_content;

    /**
     * Scene 0 is the editing mode, with the delete, picture and arrow icons shown and the amount
     * editable. Any other value makes the entry read-only.
     */
    int scene;
    /**
     * Used only for ddlx 01001, 06001, 10001 and 08001. At 0 the route or place fields are shown;
     * any other value shows cxms.
     */
    int tag;
    /**
     * 1-based position of the shown entry in selectList. Every access reads index - 1, so it must
     * stay between 1 and selectList.size().
     */
    int index = 1;
    /**
     * When this is 2 and isShowSp is set, the approval price field and the approval opinion input
     * are opened.
     */
    int model = 1;
    boolean isShowSp;
    public List<TravelAndApprovalGetReimburseListinfos> selectList;
    /**
     * Working picture list for one upload. onActivityResult rebuilds it from the current entry's
     * urls, and the upload callback extends it and sets it as that entry's bxfpjh.
     */
    List<TravelAndApprovalAddFpurlinfos> fpjh = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travel_approval_reimbursement_detail_fragment,container,false);
        x.view().inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the defaults stay in place (scene 0, tag 0, index 1, model 1),
        // selectList stays null and refreshView is not called.
        Bundle bundle = getArguments();
        if (bundle != null){
            scene = bundle.getInt("SCENE",0);
            tag = bundle.getInt("TAG",0);
            model = bundle.getInt("model",1);
            isShowSp = bundle.getBoolean("IS_PEND",false);
            // The position comes from the host activity's intent, not from the arguments, and
            // defaults to 1.
            index = getActivity().getIntent().getIntExtra("position",1);
            selectList = (List<TravelAndApprovalGetReimburseListinfos>) getArguments().getSerializable("LIST");
            if(selectList != null && !selectList.isEmpty()){
                refreshView(index);
            }
        }
        // The watchers are attached after the first refreshView, so that first fill is not written
        // back through them. Later refreshes do pass through them.
        reimbursement_price_content.addTextChangedListener(priceWatcher);
        note_edit.addTextChangedListener(noteWatcher);
        approval_price.addTextChangedListener(approvalPriceWatcher);
        pictrue_img.setOnClickListener(this);
        delete_img.setOnClickListener(this);
    }


    /**
     * Scene 0 shows the editing controls and hides the read-only note and the approval block.
     * Other scenes hide the editing icons, show the stored note (or a placeholder when it is null)
     * and lock the amount. Among those, model 2 with isShowSp opens the approval price and the
     * opinion input. Otherwise the approval block appears read-only, and only if the entry already
     * has spfy.
     */
    private void setVisibleOrGone(TravelAndApprovalGetReimburseListinfos reimburseListinfos) {
        if(scene == 0){
                note_edit.setHint("可对此项单据进行备注说明，若无可不填");
                SetViewUtils.setVisible(delete_img,true);
                SetViewUtils.setVisible(pictrue_img,true);
                SetViewUtils.setVisible(price_arrow_img,true);
                SetViewUtils.setVisible(note_edit,true);
                reimbursement_price_content.setEnabled(true);
                SetViewUtils.setVisible(note_tv,false);
                SetViewUtils.setVisible(approval_layout,false);
            }else{
                SetViewUtils.setVisible(delete_img,false);
                SetViewUtils.setVisible(pictrue_img,false);
                SetViewUtils.setVisible(price_arrow_img,false);
                SetViewUtils.setVisible(note_tv,true);
                SetViewUtils.setView(note_tv,reimburseListinfos.getNote() == null ? "无":reimburseListinfos.getNote());
                reimbursement_price_content.setEnabled(false);
                if(model == 2 && isShowSp){
                    SetViewUtils.setVisible(note_edit,true);
                    note_edit.setHint("请输入您的审批意见");
                    SetViewUtils.setVisible(approval_layout,true);
                    SetViewUtils.setVisible(approval_img,true);
                    approval_price.setEnabled(true);
                }else{
                    SetViewUtils.setVisible(approval_layout,false);
                    SetViewUtils.setVisible(note_edit,false);
                    // In the read-only branch the approval block stays hidden unless the entry
                    // already carries an approved amount.
                    if(reimburseListinfos.getSpfy() != null){
                        SetViewUtils.setVisible(approval_layout,true);
                        SetViewUtils.setView(approval_price,reimburseListinfos.getSpfy());
                        SetViewUtils.setVisible(approval_img,false);
                        approval_price.setEnabled(false);
                    }
                }
        }
    }

    /**
     * Stores the 1-based position, fills every display field from that entry, then lets
     * refreshEdit fill the editable ones. For ddlx 99001 the title is taken from ywlx instead, and
     * the apply number row shows ddbh.
     */
    public void refreshView(int index ) {
        this.index = index;
        TravelAndApprovalGetReimburseListinfos reimburseListinfos = selectList.get(index - 1);
        setVisibleOrGone(reimburseListinfos);
        SetViewUtils.setView(apply_time,reimburseListinfos.getCxrq());
        String ddlx = reimburseListinfos.getDdlx();
        if("99001".equals(ddlx)){
            setTitle(reimburseListinfos.getYwlx());
        }else{
            setTitle(ddlx);
        }

        // For 01001 and 06001 with tag 0, the line reads cfd-ddd, and 08001 uses cfzd. Any other
        // code, and any non-zero tag, falls back to cxms. Example: ddlx 10001 with tag 0 shows
        // cxms, a space, then cfd-ddd; with tag 1 it shows cxms alone.
        if("01001".equals(ddlx)){
            if(tag == 0){
                SetViewUtils.setView(city_tv,reimburseListinfos.getCfd()+"-"+reimburseListinfos.getDdd());

            }else{
                SetViewUtils.setView(city_tv,reimburseListinfos.getCxms());
            }
        }else if ("06001".equals(ddlx)){
            if(tag == 0){
                SetViewUtils.setView(city_tv,reimburseListinfos.getCfd()+"-"+reimburseListinfos.getDdd());

            }else{
                SetViewUtils.setView(city_tv,reimburseListinfos.getCxms());
            }
        }else if("10001".equals(ddlx)){
            if(tag == 0){
                SetViewUtils.setView(city_tv,reimburseListinfos.getCxms()+" "+reimburseListinfos.getCfd()+"-"+reimburseListinfos.getDdd());

            }else{
                SetViewUtils.setView(city_tv,reimburseListinfos.getCxms());
            }
        }else if("08001".equals(ddlx)){
            if(tag == 0){
                SetViewUtils.setView(city_tv,reimburseListinfos.getCfzd());

            }else{
                SetViewUtils.setView(city_tv,reimburseListinfos.getCxms());
            }
        }else{
            SetViewUtils.setView(city_tv,reimburseListinfos.getCxms());
        }

        if("99001".equals(ddlx)){
            SetViewUtils.setVisible(apply_number_layout,true);
            SetViewUtils.setView(apply_number_content,reimburseListinfos.getDdbh());
        }else{
            SetViewUtils.setVisible(apply_number_layout,false);
        }
        // The route text just built is copied into the entry as xcxx, so the stored value matches
        // whichever branch produced it.
        reimburseListinfos.setXcxx(city_tv.getText().toString());
        // The invoice amount pj is shown with a currency sign in front and cannot be edited here.
        SetViewUtils.setView(invoice_price_content,"¥"+reimburseListinfos.getPj());
        refreshEdit(index);
    }

    /**
     * Maps ddlx to a fixed title. 99003 and 99005 share one title, as do 99004, 99006 and 00001.
     * Any other code, null included, gets the generic title because equals on a literal returns
     * false for null.
     */
    private void setTitle(String ddlx) {
        if("01001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"交通费-飞机票");
        }else if("06001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"交通费-火车票");
        }else if("10001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"交通费-用车");
        }else if("03001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"住宿费-酒店");
        }else if("07001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-旅游");
        }else if("08001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-门票");
        }else if("09001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-签证");
        }else if("05001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-机场服务");
        }else if( "99003".equals(ddlx)||"99005".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-借支");
        }else if("99004".equals(ddlx) || "99006".equals(ddlx) || "00001".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-费用补录");
        }else if("99010".equals(ddlx)){
            SetViewUtils.setView(title_tv,"其他-补助单");
        }else{
            SetViewUtils.setView(title_tv,"其他");
        }

    }


    /**
     * Rebuilds the picture strip, then fills the note, amount and approval fields. A missing
     * editJe, and in approval mode a missing spfy, default to the invoice amount pj and are saved
     * into the entry, so later reads of the entry see them.
     */
    private void refreshEdit(int index) {
        TravelAndApprovalGetReimburseListinfos reimburseListinfos = selectList.get(index - 1);
        // Clearing first keeps thumbnails from piling up when this runs again after an upload or
        // after moving to another entry.
        pictrue_layout.removeAllViews();
        if(reimburseListinfos.getBxfpjh() != null && !reimburseListinfos.getBxfpjh().isEmpty()){
            showPic(reimburseListinfos.getBxfpjh());
        }
        // Outside scene 0 note_edit holds the approval opinion spyj, not the note.
        if(scene != 0){
            SetViewUtils.setView(note_edit,reimburseListinfos.getSpyj());
        }else if(reimburseListinfos.getNote() != null){
            SetViewUtils.setView(note_edit,reimburseListinfos.getNote());
        }else{
            SetViewUtils.setView(note_edit,"");
        }
        if(reimburseListinfos.getEditJe() == null){
            reimburseListinfos.setEditJe(reimburseListinfos.getPj());
        }
        SetViewUtils.setView(reimbursement_price_content,reimburseListinfos.getEditJe());
        if(model == 2 && isShowSp){
            if(reimburseListinfos.getSpfy() == null){
                reimburseListinfos.setSpfy(reimburseListinfos.getPj());
            }
            SetViewUtils.setView(approval_price,reimburseListinfos.getSpfy());
            // In approval mode the opinion is set again after the amount, so note_edit ends up
            // holding spyj even when scene is 0.
            SetViewUtils.setView(note_edit,reimburseListinfos.getSpyj());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.travel_approval_createdetail_delete_img:
                // The last remaining item cannot be removed. After a removal index steps back by
                // one, unless it was already 1. For example, with 3 items at index 3, item 3 is
                // removed and item 2 is shown. At index 1, the item that moves into the first slot
                // is shown. Only a removal lowers the count in the bottom bar.
                if(selectList.size() > 1){
                    selectList.remove(index - 1);
                    if(index != 1 ){
                        index --;
                    }
                    // refreshView runs after both the removal and the index change, so it reads an
                    // entry that still exists.
                    refreshView(index);
                    ((TravelAndApprovalGenerateDetailActivity)getActivity()).number -- ;
                    ((TravelAndApprovalGenerateDetailActivity)getActivity()).refreshBottom(index,((TravelAndApprovalGenerateDetailActivity)getActivity()).number);
                }else{
                    ToastUtils.Toast_default("至少保留一个行程");
                }
                break;
            case R.id.travel_approval_createdetail_pictrue_img:
                // The current entry's picture urls are passed to the picker as already selected,
                // and at most 4 pictures can be chosen.
                ArrayList<String> piclist = new ArrayList<>();
                if(selectList != null && !selectList.isEmpty()){
                    piclist = changePic(selectList.get(index - 1).getBxfpjh());
                }
                // Passing this fragment to the picker lets its result arrive in onActivityResult
                // below.
                PhotoPicker.builder().setPhotoCount(4).setGridColumnCount(3).setShowGif(false).setShowCamera(true).setSelected(piclist).start(getActivity(), this);
                break;
        }
    }

    /**
     * Collects the urls in list order, null ones included. A null or empty list gives an empty
     * list, never null.
     */
    private ArrayList<String> changePic(List<TravelAndApprovalAddFpurlinfos> fpjh) {
        ArrayList<String> urls = new ArrayList<>();
        if(fpjh != null && !fpjh.isEmpty()){
            for (int i = 0 ; i < fpjh.size(); i ++){
                TravelAndApprovalAddFpurlinfos fp = fpjh.get(i);
                urls.add(fp.getUrl());
            }
        }
        return urls;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker request codes, 233 and 666, are handled the same way.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 233 || requestCode == 666)){
            // Without result data nothing happens, and fpjh keeps its previous contents.
            if (data != null) {
                // copy the current invoice pictures into a fresh list before adding the uploaded ones
                fpjh = new ArrayList<>();
                // Only the urls are copied into new objects, so the entry's own list is left as it
                // was until an upload succeeds.
                if(selectList != null && selectList.get(index - 1).getBxfpjh() != null && !selectList.get(index - 1).getBxfpjh().isEmpty()){
                    for (int i = 0 ; i < selectList.get(index - 1).getBxfpjh().size(); i ++){
                        TravelAndApprovalAddFpurlinfos fpdx = new TravelAndApprovalAddFpurlinfos();
                        fpdx.setUrl(selectList.get(index - 1).getBxfpjh().get(i).getUrl());
                        fpjh.add(fpdx);
                    }
                }
                // The paths the user chose arrive under the SELECTED_PHOTOS key.
                upLoadPics(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            }
        }
    }

    /**
     * Encodes each path whose file exists as base64 through BitmapUtils with the argument 500,
     * marks it with tplb "2" and suffix png, and sends everything in one request. Missing files
     * are skipped, so the request can carry fewer items than were picked, or none.
     */
    private void upLoadPics(ArrayList<String> list) {
        if(list != null && !list.isEmpty()){
            UploadPhotoB2gRequest request = new UploadPhotoB2gRequest();
            List<UploadPhotoinfos> wjjh = new ArrayList<UploadPhotoinfos>();
            for (int i = 0 ; i < list.size(); i ++){
                UploadPhotoinfos photoitem = new UploadPhotoinfos();
                String path = list.get(i);
                File file = new File(path);
                if(file.exists()){
                    photoitem.setTpsj(BitmapUtils.Bitmap2StrByBase64(path,500));
                    photoitem.setTplb("2");
                    photoitem.setTphz("png");
                    wjjh.add(photoitem);
                }
            }
            request.setWjjh(wjjh);
            CommonlyLogic.uploadPhoto(getActivity(), request, new ProgressDialog.HpptRequestCallBackImpl() {
                @Override
                public String onSuccess(String json) {
                    UploadPhotoB2GResponse response = PraseUtils.parseJson(json,UploadPhotoB2GResponse.class);
                    // On success the returned addresses are appended after the copied ones, fpjh
                    // replaces the entry's list, and refreshEdit redraws the strip. Example: 2
                    // existing pictures plus 1 upload give a list of 3.
                    if(response.isSuccess()){
                        List<UpLoadPhotoResinfos> tpdzjh = response.getTpdzjh();
                        if(tpdzjh != null && !tpdzjh.isEmpty()){
                            for (int i = 0 ; i < tpdzjh.size(); i ++){
                                TravelAndApprovalAddFpurlinfos fpdx = new TravelAndApprovalAddFpurlinfos();
                                fpdx.setUrl(tpdzjh.get(i).getTpdz());
                                fpjh.add(fpdx);
                            }
                        }
                        selectList.get(index - 1).setBxfpjh(fpjh);
                        refreshEdit(index);
                    }else{
                        // Shows the server's rtp message, or a fixed text when rtp is null.
                        ToastUtils.Toast_default(response.getRtp() == null ? "上传图片失败！":response.getRtp());
                    }
                    return null;
                }

                @Override
                public void onFailure(HttpException error, String msg, ProgressDialog dialog) {

                }
            });
        }else{
            // An empty or null selection only shows a toast, and no request is sent.
            ToastUtils.Toast_default("请选择要上传的图片！");
        }
    }

    /**
     * Adds one thumbnail per url to pictrue_layout and builds urllist, which every thumbnail
     * shares for the full-screen viewer. An entry with a null url still gets a slot in urllist,
     * but no view is added. Only scene 1 hides the per-picture delete icon.
     */
    private void showPic(final List<TravelAndApprovalAddFpurlinfos> fpjh) {
        final ArrayList<SceneryDetailsPicture>  urllist = new ArrayList<>();
        if (fpjh != null && !fpjh.isEmpty()){
            for (int i = 0 ; i < fpjh.size(); i ++){
                final String url = fpjh.get(i).getUrl();
                SceneryDetailsPicture sceneryDetailsPicture = new SceneryDetailsPicture();
                sceneryDetailsPicture.setTpdz(url);
                urllist.add(sceneryDetailsPicture);
                final View view = View.inflate(getActivity(),R.layout.photo_item,null);
                final ImageView photo_img = view.findViewById(R.id.phote_item_img);
                ImageView deletepic_img = view.findViewById(R.id.photo_item_delete_img);
                if(url != null){
                    x.image().bind(photo_img,url);
                    pictrue_layout.addView(view);
                    if(scene == 1){
                        SetViewUtils.setVisible(deletepic_img,false);
                    }
                }
                photo_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TicketDetailsPictureInfoActivity.class);
                        // Tapping any thumbnail opens the viewer with the whole urllist, not only
                        // the tapped picture.
                        intent.putExtra("SceneryDetailsPictures",urllist);
                        intent.putExtra("TOP_VALUE","报销凭证");
                        startActivity(intent);
                    }
                });
                final TravelAndApprovalAddFpurlinfos fp = fpjh.get(i);
                // count is the picture's position when tapped, as earlier removals shift it. Removing
                // from fpjh changes the list the item itself holds, because refreshEdit passes in the
                // item's own bxfpjh.
                deletepic_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = fpjh.indexOf(fp);
                        if (!urllist.isEmpty() && !fpjh.isEmpty()){
                            // urllist and fpjh were built in the same order, so removing the same
                            // position from both keeps them aligned.
                            if (count < urllist.size() && count < fpjh.size()){
                                urllist.remove(count);
                                fpjh.remove(count);
                                pictrue_layout.removeView(view);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the approval price text into the current entry's spfy on every change, including the
     * changes made by refreshEdit.
     */
    TextWatcher approvalPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectList.get(index - 1).setSpfy(s.toString());
        }
    };


    /**
     * Sends note field edits to note in scene 0 and to the approval opinion spyj otherwise, which
     * matches how refreshEdit fills the field.
     */
    TextWatcher noteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(scene ==0){
                selectList.get(index - 1).setNote(s.toString());
            }else{
                selectList.get(index - 1).setSpyj(s.toString());
            }

        }
    };

    /**
     * Keeps the claimed amount from going above the entry's invoice amount pj, and stores what the
     * field ends up holding.
     */
    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // max stays 0 when there are no entries, so any positive amount would then be capped
            // to 0. pj must parse as a number here.
            double max = 0;
            if(selectList !=null && !selectList.isEmpty()){
                max = Double.parseDouble(selectList.get(index - 1).getPj());
            }
            if(!TextUtils.isEmpty(s.toString())){
                double je;
                try {
                    je = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Text that is not a number yet, such as a lone dot, is left as typed and not
                    // capped.
                    return;
                }
                // Example: with pj 100 and input 150, the field is reset to 100.0 and the toast
                // shows the %f form, 100.000000. The reset re-enters this watcher with 100.0,
                // which passes the check, so it stops after one round.
                if (je > max){
                    SetViewUtils.setView(reimbursement_price_content,String.valueOf(max));
                    ToastUtils.Toast_default(String.format("不能超过%f元",max));
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(selectList !=null && !selectList.isEmpty()){
                // This stores the field's text as the item's editJe. When the cap above has
                // reset the field, s still holds the typed text, so the field is read instead.
                selectList.get(index - 1).setEditJe(reimbursement_price_content.getText().toString());
            }

        }
    };

    /**
     * Checks only that the amount field is not empty, showing a toast when it is. The value itself
     * is kept within pj by priceWatcher.
     */
    public boolean checkEdit(){
        boolean iscan = true;
        if(TextUtils.isEmpty(reimbursement_price_content.getText())){
            ToastUtils.Toast_default("请填写报销金额");
            iscan = false;
        }
        return iscan;
    }

}
