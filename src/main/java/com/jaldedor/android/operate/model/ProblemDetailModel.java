package com.jaldedor.android.operate.model;

import java.io.Serializable;
import java.util.List;

/**
 * A problem package's detail: what was reported (the subject) and the courier's replies, paged.
 */
public class ProblemDetailModel implements Serializable {
    private WayIssueSubjectDTOBean wayIssueSubjectDTO;
    private PageInfoBean pageInfo;

    public WayIssueSubjectDTOBean getWayIssueSubjectDTO() {
        return wayIssueSubjectDTO;
    }

    public void setWayIssueSubjectDTO(WayIssueSubjectDTOBean wayIssueSubjectDTO) {
        this.wayIssueSubjectDTO = wayIssueSubjectDTO;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** What the station reported. */
    public static class WayIssueSubjectDTOBean implements Serializable {
        private String issueReason;
        private String exceptionReason;

        public String getIssueReason() {
            return issueReason;
        }

        public void setIssueReason(String issueReason) {
            this.issueReason = issueReason;
        }

        public String getExceptionReason() {
            return exceptionReason;
        }

        public void setExceptionReason(String exceptionReason) {
            this.exceptionReason = exceptionReason;
        }
    }

    /** One page of replies. */
    public static class PageInfoBean implements Serializable {
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** One reply: who answered, when, and what. */
        public static class ListBean implements Serializable {
            private String revertPerson;
            private String revertTime;
            private String revertContent;

            public String getRevertPerson() {
                return revertPerson;
            }

            public void setRevertPerson(String revertPerson) {
                this.revertPerson = revertPerson;
            }

            public String getRevertTime() {
                return revertTime;
            }

            public void setRevertTime(String revertTime) {
                this.revertTime = revertTime;
            }

            public String getRevertContent() {
                return revertContent;
            }

            public void setRevertContent(String revertContent) {
                this.revertContent = revertContent;
            }
        }
    }
}
