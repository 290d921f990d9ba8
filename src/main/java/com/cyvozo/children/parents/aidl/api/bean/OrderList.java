package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class OrderList {
    private int total;
    private int current;
    private int size;
    private List<CommodityDetail> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<CommodityDetail> getRecords() {
        return records;
    }

    public void setRecords(List<CommodityDetail> records) {
        this.records = records;
    }

    public static class OrderListItem {
        private long id;
        private String orderNo;
        private String prizeName;
        private String prizeImage;
        private int status;
        private String statusText;
        private long createTime;
        private int points;
        private String expNumber;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public void setPrizeImage(String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public String getExpNumber() {
            return expNumber;
        }

        public void setExpNumber(String expNumber) {
            this.expNumber = expNumber;
        }
    }
}
