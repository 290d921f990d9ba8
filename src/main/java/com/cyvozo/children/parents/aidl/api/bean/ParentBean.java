package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class ParentBean {
    private ParentsInfo parentsInfo;
    private List<String> parentEducation;
    private List<String> parentJob;

    public ParentsInfo getParentsInfo() {
        return parentsInfo;
    }

    public void setParentsInfo(ParentsInfo parentsInfo) {
        this.parentsInfo = parentsInfo;
    }

    public List<String> getParentEducation() {
        return parentEducation;
    }

    public void setParentEducation(List<String> parentEducation) {
        this.parentEducation = parentEducation;
    }

    public List<String> getParentJob() {
        return parentJob;
    }

    public void setParentJob(List<String> parentJob) {
        this.parentJob = parentJob;
    }

    public static class ParentsInfo {
        private String name;
        private String education;
        private String job;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }
    }
}
