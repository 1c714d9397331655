/*
 * Plain data holder with public fields and no logic. The two identifying strings come first, then
 * one field per kind of floor. Typed fields hold beans from this package, while Object fields hold
 * content whose shape this class does not fix.
 */
package com.jd.lib.dolphin.model.bean.floor;

/**
 * 楼层内容（floorContentList 的一项），按 floorId 和 floorType 与楼层配置配对。
 * 每种楼层一个内容字段；本模块无视图读取其内容的楼层以解析后的 JSON 保存。
 */
public class FloorBean {
    public String floorId;
    public String floorType;

    public AdBannerFloorBean adBannerFloor;
    public SpecialGridFloorBean specialGirdFloor;
    public ChannelFloorBean channelFloor;
    public TitleFloorBean titleFloor;
    public HorizontalFourGridFloorBean horizontalFourGridFloor;
    public HorizontalListFloorBean horizontalListFloor;
    public Object hotSpotFloor;
    public Object couponFloor;
    public Object flexFloor;
    public FeedFloorBean feedFloor;
    public Object medalFloor;
    public Object signFloor;
    public Object flashSaleFloor;
    public Object importFloor;
    public Object highQualityFloor;
    public Object brandNewsFloor;
    public Object gridFloor;
    public NewComerFloorBean newUserFloor;
    public FloatFloorBean floatFloor;
}
