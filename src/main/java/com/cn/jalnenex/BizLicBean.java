/*
 * Plain holder for licence fields plus a nested region chain. District holds a city, and the city
 * holds a province.
 */
package com.cn.jalnenex;

/**
 * Business licence data read from a licence photo.
 */
public class BizLicBean {
    private String registrationNumber;
    private String legalPerson;
    private String companyName;
    private String address;
    /**
     * Null when the licence gave no region; the nested classes below hold the rest of the address.
     */
    private DistrictBean district;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public DistrictBean getDistrict() {
        return district;
    }

    public void setDistrict(DistrictBean district) {
        this.district = district;
    }

    /**
     * District level: a name, a numeric area id and the enclosing city.
     */
    public static class DistrictBean {
        private String area;
        /**
         * 0 when missing, since long fields default to 0. Check for 0 before sending it as a
         * chosen district.
         */
        private long areaId;
        private PcaCitiesBean pcaCities;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public long getAreaId() {
            return areaId;
        }

        public void setAreaId(long areaId) {
            this.areaId = areaId;
        }

        public PcaCitiesBean getPcaCities() {
            return pcaCities;
        }

        public void setPcaCities(PcaCitiesBean pcaCities) {
            this.pcaCities = pcaCities;
        }

        /**
         * City level of the chain, holding the city name and its province.
         */
        public static class PcaCitiesBean {
            private String city;
            private PcaProvincesBean pcaProvinces;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public PcaProvincesBean getPcaProvinces() {
                return pcaProvinces;
            }

            public void setPcaProvinces(PcaProvincesBean pcaProvinces) {
                this.pcaProvinces = pcaProvinces;
            }

            /**
             * Innermost level, holding only the province name.
             */
            public static class PcaProvincesBean {
                private String province;

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }
            }
        }
    }
}
