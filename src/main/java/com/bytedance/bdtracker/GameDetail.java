/*
 * Read-only detail row whose type drives two derived values: type 1 pins the status to 1, and
 * types 3 and 4 swap the content for a string resource. The action code follows from the status
 * and the flag; fields are set reflectively.
 */
package com.bytedance.bdtracker;

import com.sy277.app.App;
import com.sy277.app.R;

public class GameDetail {

    private int detailId;

    private int detailType;

    private String detailTitle;

    private String detailSubtitle;

    public int getDetailId() {
        return detailId;
    }

    public int getDetailType() {
        return detailType;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getDetailSubtitle() {
        return detailSubtitle;
    }

    private int detailState;

    // 类型为1时固定返回1，否则返回状态值
    public int getDetailStatus() {
        return detailType == 1 ? 1 : detailState;
    }

    // 状态为1时返回0，否则按标志返回2或1
    public int getDetailAction() {
        // Worked example: detailType 2, detailState 0, detailFlag 1 gives status 0 and action 2;
        // detailType 1 gives action 0 whatever the flag.
        return getDetailStatus() == 1 ?
                0 :
                detailFlag == 1 ?
                        2
                        : 1;
    }

    private int detailFlag;

    private float ratingScore;

    public float getRatingStar() {
        return ratingStar;
    }

    public float getRatingScore() {
        return ratingScore;
    }

    public String getDetailContent() {
        if (detailType == 3 || detailType == 4) {
            // For types 3 and 4 the stored detailContent is ignored and R.string.xiangqing is
            // returned instead.
            return App.getResString(R.string.xiangqing);
        }
        return detailContent;
    }

    private float ratingStar;
    private String detailContent;

    public String getDetailLink() {
        return detailLink;
    }


    public String getDetailImage() {
        return detailImage;
    }

    private String detailLink;
    private String detailImage;
}
