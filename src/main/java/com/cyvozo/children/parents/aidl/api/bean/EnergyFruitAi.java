package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What the energy-fruit overlay shows after an AI lesson step: scene, fruit count, button texts, countdown. */
public class EnergyFruitAi implements Parcelable {
    private int energyAiScene;
    private int energyFruitNum;
    private String leftBtnText;
    private String rightBtnText;
    private int countdownSeconds;

    public EnergyFruitAi() {
    }

    public EnergyFruitAi(int energyAiScene, int energyFruitNum, String leftBtnText) {
        this.energyAiScene = energyAiScene;
        this.energyFruitNum = energyFruitNum;
        this.leftBtnText = leftBtnText;
    }

    public EnergyFruitAi(int energyAiScene, int energyFruitNum, String leftBtnText, String rightBtnText) {
        this.energyAiScene = energyAiScene;
        this.energyFruitNum = energyFruitNum;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
    }

    public EnergyFruitAi(int energyAiScene, int energyFruitNum, String leftBtnText, String rightBtnText, int countdownSeconds) {
        this.energyAiScene = energyAiScene;
        this.energyFruitNum = energyFruitNum;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.countdownSeconds = countdownSeconds;
    }

    public int getEnergyAiScene() {
        return energyAiScene;
    }

    public void setEnergyAiScene(int energyAiScene) {
        this.energyAiScene = energyAiScene;
    }

    public int getEnergyFruitNum() {
        return energyFruitNum;
    }

    public void setEnergyFruitNum(int energyFruitNum) {
        this.energyFruitNum = energyFruitNum;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    protected EnergyFruitAi(Parcel in) {
        energyAiScene = in.readInt();
        energyFruitNum = in.readInt();
        leftBtnText = in.readString();
        rightBtnText = in.readString();
        countdownSeconds = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(energyAiScene);
        dest.writeInt(energyFruitNum);
        dest.writeString(leftBtnText);
        dest.writeString(rightBtnText);
        dest.writeInt(countdownSeconds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnergyFruitAi> CREATOR = new Creator<EnergyFruitAi>() {
        @Override
        public EnergyFruitAi createFromParcel(Parcel in) {
            return new EnergyFruitAi(in);
        }

        @Override
        public EnergyFruitAi[] newArray(int size) {
            return new EnergyFruitAi[size];
        }
    };
}
