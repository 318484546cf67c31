/*
 * Displays a fixed pledge text that anchors agree to before using the video chat platform, and
 * closes when the back icon is tapped. The activity is its own click listener and handles one
 * button.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.qingliao.R;

public class Videochat_agreement_01162 extends Activity implements View.OnClickListener{

    private ImageView fanhui;
    private TextView xieyi1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videochat_agreement_01162);

        xieyi1 = (TextView) findViewById(R.id.xieyi1);

        // The agreement is written into the view from code, so it replaces whatever text the
        // layout gives xieyi1.
        xieyi1.setText("青聊平台是示例企业打造的全国最大的真人互动一对一视频聊天社区，为艺人（或称“主播”）提供娱乐演艺、一对一视频聊天交友之平台。\n" +
                "本人具有演艺特长，致力于青聊平台上长期发展，以逐步提升演艺水平和知名度。\n" +
                "本人仔细阅读并理解本承诺书之内容，同意作出以下承诺：\n" +
                "1、本人同意并保证青聊平台官方审核期间，提交真实和完整的个人资料，并如实反映个人的演艺特长，如存在任何虚假、欺诈，青聊平台有权随时取消主播资格。\n" +
                "2、本人同意并保证在青聊平台直播期间，遵纪守法、绿色直播、不涉黄、不擦边，并严格遵守青聊平台的各项管理条例（包括但不限于《青聊用户信息审核规范》、《青聊用户视频聊天行为管理规范》等）。\n" +
                "3、本人同意并保证全力维护青聊品牌形象，无论在任何时间、地点均不从事任何损坏青聊品牌之行为。\n" +
                "4、本人同意并保证在青聊平台直播期间，决不进行其他平台的广告宣传，决不引导用户去其他竞品平台。\n" +
                "5、本人同意若有违反本承诺书项下的任何保证，愿意承担因此产生的所有责任，包括但不限于在青聊平台上被限制资源、封禁账号、违规处罚、罚扣分成、赔偿青聊平台或其他第三方损失以及其他相应的法律责任。\n" +
                "6、本人保证在签署本承诺书时已详细阅读并理解了本承诺书的全部内容，同意无条件遵守此承诺书，且在完全自愿情况下签订本承诺书。\n" +
                "\n");

        fanhui = (ImageView) findViewById(R.id.fanhui);

        // Clicks are sent to onClick below, which tells views apart by id.
        fanhui.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.fanhui:
                // Finishing this activity returns to the previous screen; every other view id is
                // ignored.
                this.finish();
                break;
            default:
                break;
        }
    }
}
