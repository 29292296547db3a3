/*
 * Holds the outcome of a service call: a status, a message and a last-refresh time kept as a
 * nullable Long. BaseOutputModel keeps one of these as its header, so any output model's toJson
 * writes it out with the model's own fields.
 */
package si.ralrorel.triglavalarm.data.model.base;

import java.util.Date;

import si.ralrorel.triglavalarm.data.enums.ServiceCallStatusEnum;

public class OutputHeader {

    // Fields

    private Long lastRefreshDate;
    private String serviceCallMessage;
    private ServiceCallStatusEnum serviceCallStatus;

    // Output header methods

    public Long getLastRefreshDate() {
        return lastRefreshDate;
    }

    /**
     * Reads the stored number as milliseconds since the epoch, as java.util.Date does, and returns
     * null rather than a Date when no time has been set.
     */
    public Date getLastRefreshDateDate() {
        if (lastRefreshDate != null) {
            return new Date(lastRefreshDate);
        }
        return null;
    }

    public String getServiceCallMessage() {
        return serviceCallMessage;
    }

    public ServiceCallStatusEnum getServiceCallStatus() {
        return serviceCallStatus;
    }

    public void setLastRefreshDate(Long lastRefreshDate) {
        this.lastRefreshDate = lastRefreshDate;
    }

    public void setServiceCallMessage(String serviceCallMessage) {
        this.serviceCallMessage = serviceCallMessage;
    }

    public void setServiceCallStatus(ServiceCallStatusEnum serviceCallStatus) {
        this.serviceCallStatus = serviceCallStatus;
    }
}
