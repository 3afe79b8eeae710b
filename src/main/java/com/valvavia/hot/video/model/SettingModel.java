package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingModel implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;
        private ArrayList<CheckinRewardsBean> checkin_rewards;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public ArrayList<CheckinRewardsBean> getCheckin_rewards() {
            return checkin_rewards;
        }

        public void setCheckin_rewards(ArrayList<CheckinRewardsBean> checkin_rewards) {
            this.checkin_rewards = checkin_rewards;
        }

        public static class UserBean implements Serializable {
            private int coins;
            private CurrencyBean currency;

            public int getCoins() {
                return coins;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public CurrencyBean getCurrency() {
                return currency;
            }

            public void setCurrency(CurrencyBean currency) {
                this.currency = currency;
            }

            public static class CurrencyBean implements Serializable {
                private int coins;
                private int miniMount;
                private String symbol;

                public int getCoins() {
                    return coins;
                }

                public void setCoins(int coins) {
                    this.coins = coins;
                }

                public int getMiniMount() {
                    return miniMount;
                }

                public void setMiniMount(int miniMount) {
                    this.miniMount = miniMount;
                }

                public String getSymbol() {
                    return symbol;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }
            }
        }

        public static class CheckinRewardsBean implements Serializable {
            private int reward;

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }
        }
    }
}
