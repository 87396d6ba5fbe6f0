package com.dalveno.generic.dto.microservice;

import com.dalveno.generic.dto.BaseEntityDTO;

import java.io.Serializable;
import java.util.List;

/**
 * MonthlyZaltaRoDetails record as the server sends and receives it; the field names are the JSON keys.
 */
public class MonthlyZaltaRoDetails implements Serializable {
    private MarketModelDto market;
    private DistributorDto distributor;
    private String comment;
    private BaseEntityDTO tourType;
    private List<TourUser> tourWithUsers;
    private Long id;
    private String date;

    public MarketModelDto getMarket() {
        return market;
    }

    public DistributorDto getDistributor() {
        return distributor;
    }

    public String getComment() {
        return comment;
    }

    public BaseEntityDTO getTourType() {
        return tourType;
    }

    public List<TourUser> getTourWithUsers() {
        return tourWithUsers;
    }

    public Long getId() {
        return id;
    }

    /** The plan's day, "yyyy-MM-dd". */
    public String getDate() {
        return date;
    }

    /**
     * TourUser entry of {@link MonthlyZaltaRoDetails}; the field names are the JSON keys.
     */
    public static class TourUser implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
