/*
 * Pairs a credit type with a display title. In the nested Type enum, each constant overrides the
 * abstract value() to supply its short code, so the code comes from the constant's body and not
 * from ordinal(). For example, ORDER.value() is 0 while ORDER.ordinal() is 3, because ONE, TWO and
 * THREE come first with codes 16, 17 and 18.
 */
package com.ralletec.huifuquan.bean.me;

public class CreditType {
    private Type mType;
    private String mTitle;

    /**
     * Leaves both type and title null, so they are filled later through the setters.
     */
    public CreditType() {
    }

    public CreditType(Type type, String title) {
        mType = type;
        mTitle = title;
    }

    @Override
    public String toString() {
        return "CreditType{" +
                "mType=" + mType +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    /**
     * 积分类型
     */
    public enum Type {
        /**
         * 静态参数
         */
        ONE {
            @Override
            public short value() {
                return 16;
            }
        },
        TWO {
            @Override
            public short value() {
                return 17;
            }
        },
        THREE {
            @Override
            public short value() {
                return 18;
            }
        },
        /**
         * 商家下单
         */
        ORDER {
            @Override
            public short value() {
                return 0;
            }
        },
        /**
         * 推荐商家
         */
        RECOMMEND {
            @Override
            public short value() {
                return 1;
            }
        },
        /**
         * 赠送积分
         */
        BONUS_PAY {
            @Override
            public short value() {
                return 2;
            }
        },
        /**
         * 赠送积分
         */
        BONUS_RECEIVE {
            // Shares the gift-credit description with BONUS_PAY but has its own code 3, so the two
            // directions are told apart by value.
            @Override
            public short value() {
                return 3;
            }
        },
        /**
         * 股权兑换积分
         */
        TRANSFORM_STOCK {
            @Override
            public short value() {
                return 4;
            }
        },
        /**
         * Returns 5, the code right after TRANSFORM_STOCK's 4; nothing enforces unique codes, so a
         * new constant has to pick an unused one.
         */
        All {
            @Override
            public short value() {
                return 5;
            }
        };

        /**
         * Because this is abstract, every constant must supply a body; a constant added without
         * one fails to compile.
         */
        public abstract short value();
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
