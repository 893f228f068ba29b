/*
 * Dialog holding four ButterKnife-bound views for a message, its count, a kefu name and a head
 * image; its constructor passes null and 0 to BaseDlg.
 */
package com.cn.ralvera;

import com.cn.bellatia.R;
import android.widget.TextView;

import butterknife.Bind;

import com.cn.bellatia.widget.BaseDlg;
import com.facebook.drawee.view.SimpleDraweeView;

public class QiYuMessageDlg extends BaseDlg {
    @Bind(R.id.message_content_tv)
    TextView messageContentTv;
    @Bind(R.id.message_num_tv)
    TextView messageNumTv;
    @Bind(R.id.kefu_name_tv)
    TextView kefuNameTv;
    @Bind(R.id.head_img_view)
    SimpleDraweeView headImgView;

    protected QiYuMessageDlg() {
        super(null, 0);
    }
}
