/*
 * Response wrapper whose data key holds the list of job offers; a response without that key leaves
 * the list null instead of empty.
 */
package pl.velrolor.seamansbook.model.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.model.api.BaseDto;

public class JobOffersResponseDto extends BaseDto {

    @SerializedName("data")
    private List<JobOfferDto> jobOfferDtos;

    public List<JobOfferDto> getJobOfferDtos() {
        return jobOfferDtos;
    }

    public void setJobOfferDtos(List<JobOfferDto> jobOfferDtos) {
        this.jobOfferDtos = jobOfferDtos;
    }
}
