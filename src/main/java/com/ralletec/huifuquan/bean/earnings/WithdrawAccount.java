package com.ralletec.huifuquan.bean.earnings;

import java.io.Serializable;

/**
 * One of the member's accounts (card/abl): roleId 11 member (not withdrawable), 21 merchant,
 * 31 city agent, 32 city partner, 33 promotion. id is the bound bank card, -1 when none; amount in
 * yuan; bankCardNo the last digits. unBind marks a placeholder the screens add for a role with no
 * card.
 */
public class WithdrawAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private int roleId;
    private String roleName;
    private double amount;
    private String bankName;
    private String bankCode;
    private String bankCardNo;
    private String img;
    private boolean unBind;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isUnBind() {
        return unBind;
    }

    public void setUnBind(boolean unBind) {
        this.unBind = unBind;
    }

    /**
     * The role's name, also for a placeholder that has only its roleId.
     */
    public String getRoleNName() {
        switch (roleId) {
            case 11:
                return "会员账户";
            case 21:
                return "商家账户";
            case 31:
                return "城市合伙人账户";
            case 32:
                return "城市发起人账户";
            case 33:
                return "推广账户";
            default:
                return roleName;
        }
    }

    /**
     * The roleId as text, as the change-card request sends it.
     */
    public String getRoleIds() {
        return String.valueOf(roleId);
    }

}
