/*
 * Holds one row of the app status statistics query, mapped through JPA column annotations whose
 * names match the aliases in that SQL, with APP_ID as the identifier. Every metric, including
 * counts and ranks, is kept as a String, so callers convert numbers themselves.
 */
package com.ralvalor.pams.smcs.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class AppStatus {
    @Id
    @Column(name = "APP_ID")
    String appId;
    /**
     * Average review score for the app, or 3 when the app has no counted reviews.
     */
    @Column(name = "SCORE")
    String score;
    @Column(name = "DOWNNUM")
    String downNum;
    @Column(name = "APPRAISENUM")
    String appraiseNum;
    @Column(name = "DOWNRANK")
    String downRank;
    @Column(name = "POINTSRANK")
    String pointsRank;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDownNum() {
        return downNum;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public String getDownRank() {
        return downRank;
    }

    public void setDownRank(String downRank) {
        this.downRank = downRank;
    }

    public String getPointsRank() {
        return pointsRank;
    }

    public void setPointsRank(String pointsRank) {
        this.pointsRank = pointsRank;
    }
}
