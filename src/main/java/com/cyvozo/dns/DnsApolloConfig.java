/*
 * Holds the remote switches and host pairs that decide whether a failed request is retried on a
 * backup host. Gson fills the fields from the JSON keys named in the annotations, and the
 * downgrade interceptor reads them on each qualifying failure. The nested bean is one
 * main-to-backup host pair. Equality and hashing cover all three fields, so two parsed configs
 * with the same content compare equal.
 */
package com.cyvozo.dns;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DnsApolloConfig {
    /**
     * Master switch: when false, the interceptor rethrows every network failure without trying a
     * backup host.
     */
    @SerializedName("domain_backup_enable")
    private boolean dnsEnable;
    /**
     * Only consulted for SocketTimeoutException; unknown-host failures need just the master
     * switch.
     */
    @SerializedName("domain_socket_timeout_downgrade")
    private boolean socketTimeoutEnable;
    /**
     * May be null or empty, and then no retry happens; entries are searched in order, and the
     * first whose main host equals the request host exactly wins.
     */
    @SerializedName("domain_backups")
    private List<DomainBackupsBean> domainBackups;

    public boolean getDnsEnable() {
        return dnsEnable;
    }

    public List<DomainBackupsBean> getDomainBackups() {
        return domainBackups;
    }

    public boolean getSocketTimeoutEnable() {
        return socketTimeoutEnable;
    }

    public void setDnsEnable(boolean dnsEnable) {
        this.dnsEnable = dnsEnable;
    }

    public void setDomainBackups(List<DomainBackupsBean> domainBackups) {
        this.domainBackups = domainBackups;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DnsApolloConfig that = (DnsApolloConfig) o;

        if (dnsEnable != that.dnsEnable) return false;
        if (socketTimeoutEnable != that.socketTimeoutEnable) return false;
        return domainBackups != null ? domainBackups.equals(that.domainBackups) : that.domainBackups == null;
    }

    public void setSocketTimeoutEnable(boolean socketTimeoutEnable) {
        this.socketTimeoutEnable = socketTimeoutEnable;
    }

    @Override
    public int hashCode() {
        // Starts from 31 rather than 0, so the first flag still affects the result; for example
        // true, false and a null list give 32, then 992, then 30752.
        int result = 31 + (dnsEnable ? 1 : 0);
        result = 31 * result + (socketTimeoutEnable ? 1 : 0);
        result = 31 * result + (domainBackups != null ? domainBackups.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DnsApolloConfig{" +
                "dnsEnable=" + dnsEnable +
                ", socketTimeoutEnable=" + socketTimeoutEnable +
                ", domainBackups=" + domainBackups +
                '}';
    }

    /**
     * One main and backup host pair; either value may be null after parsing, and a null or empty
     * backup makes the interceptor give up on that host.
     */
    public static class DomainBackupsBean {
        @SerializedName("main")
        private String mainHost;
        @SerializedName("backup")
        private String backupHost;

        public String getBackupHost() {
            return backupHost;
        }

        public String getMainHost() {
            return mainHost;
        }

        public void setBackupHost(String backupHost) {
            this.backupHost = backupHost;
        }

        public void setMainHost(String mainHost) {
            this.mainHost = mainHost;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DomainBackupsBean that = (DomainBackupsBean) o;

            if (mainHost != null ? !mainHost.equals(that.mainHost) : that.mainHost != null) return false;
            return backupHost != null ? backupHost.equals(that.backupHost) : that.backupHost == null;
        }

        @Override
        public int hashCode() {
            int result = mainHost != null ? mainHost.hashCode() : 0;
            result = 31 * result + (backupHost != null ? backupHost.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "DomainBackupsBean{" +
                    "main='" + mainHost + '\'' +
                    ", backup='" + backupHost + '\'' +
                    '}';
        }
    }
}
