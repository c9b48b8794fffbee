/*
 * Mutable holder for four int ids (OFF_Id, USR_Id, DEL_Id, PAC_Id) plus measurement values and a
 * Quantity, with a getter and setter for each. The constructor sets only the ids; callers fill the
 * measurements afterwards through the setters.
 */
package com.evvatro.terminal.models;

public class ChangeUpdatePackageDimensionsParameters {
    private int OFF_Id;
    private int USR_Id;
    private int DEL_Id;
    private int PAC_Id;
    /**
     * Boxed Double rather than double, so Weight, Height, Width and Depth stay null until set
     * instead of defaulting to 0.0.
     */
    private Double Weight;
    private Double Height;
    private Double Width;
    private Double Depth;

    /**
     * Area, Volume and LoadMeter are stored exactly as given. Nothing here derives them from the
     * dimensions, so the caller must set them to match.
     */
    private Double Area;
    private Double Volume;
    private Double LoadMeter;
    /**
     * Primitive int, so Quantity reads 0 when never set, unlike the Double fields, which read
     * null.
     */
    private int Quantity;

    public ChangeUpdatePackageDimensionsParameters(int OFF_Id, int USR_Id, int DEL_Id, int PAC_Id)
    {
        this.OFF_Id = OFF_Id;
        this.USR_Id = USR_Id;
        this.DEL_Id = DEL_Id;
        this.PAC_Id = PAC_Id;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getUSR_Id() {
        return USR_Id;
    }

    public void setUSR_Id(int USR_Id) {
        this.USR_Id = USR_Id;
    }

    public int getDEL_Id() {
        return DEL_Id;
    }

    public void setDEL_Id(int DEL_Id) {
        this.DEL_Id = DEL_Id;
    }

    public int getPAC_Id() {
        return PAC_Id;
    }

    public void setPAC_Id(int PAC_Id) {
        this.PAC_Id = PAC_Id;
    }

    public Double getWeight() {
        return Weight;
    }

    public void setWeight(Double Weight) {
        this.Weight = Weight;
    }

    public Double getHeight() {
        return Height;
    }

    public void setHeight(Double Height) {
        this.Height = Height;
    }

    public Double getWidth() {
        return Width;
    }

    public void setWidth(Double Width) {
        this.Width = Width;
    }

    public Double getDepth() {
        return Depth;
    }

    public void setDepth(Double Depth) {
        this.Depth = Depth;
    }

    public Double getArea() {
        return Area;
    }

    public void setArea(Double Area) {
        this.Area = Area;
    }

    public Double getVolume() {
        return Volume;
    }

    public void setVolume(Double Volume) {
        this.Volume = Volume;
    }

    public Double getLoadMeter() {
        return LoadMeter;
    }

    public void setLoadMeter(Double LoadMeter) {
        this.LoadMeter = LoadMeter;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        this.Quantity = quantity;
    }
}
