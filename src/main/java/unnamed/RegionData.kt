/*
 * Holds two fixed JSON documents, one for Canada and one for the United States. Each is an object
 * with a country name, a two-letter country code and a regions array of abbreviation and name
 * pairs. Nothing is parsed here: each getter returns the raw text, so callers choose the JSON
 * parser and the shape they build from it. Both strings are built once, when the object is first
 * touched, and the same String instance is returned on every later call.
 */
package unnamed

object RegionData {

    /**
     * Thirteen regions: ten provinces and three territories. Every content line shares the
     * eight-space indent, so trimIndent strips it along with the blank first and last lines; the
     * JSON means the same either way, since whitespace between tokens is ignored. The country code
     * CA is also California's abbreviation in US_STATES, so a lookup that mixes both lists must
     * key on country code plus abbreviation.
     */
    private val CAN_STATES: String = """
        {
          "name": "Canada",
          "code": "CA",
          "regions": [
            {
              "abbreviation": "AB",
              "name": "Alberta"
            },
            {
              "abbreviation": "BC",
              "name": "British Columbia"
            },
            {
              "abbreviation": "MB",
              "name": "Manitoba"
            },
            {
              "abbreviation": "NB",
              "name": "New Brunswick"
            },
            {
              "abbreviation": "NL",
              "name": "Newfoundland and Labrador"
            },
            {
              "abbreviation": "NS",
              "name": "Nova Scotia"
            },
            {
              "abbreviation": "NU",
              "name": "Nunavut"
            },
            {
              "abbreviation": "NT",
              "name": "Northwest Territories"
            },
            {
              "abbreviation": "ON",
              "name": "Ontario"
            },
            {
              "abbreviation": "PE",
              "name": "Prince Edward Island"
            },
            {
              "abbreviation": "QC",
              "name": "Quebec"
            },
            {
              "abbreviation": "SK",
              "name": "Saskatchewan"
            },
            {
              "abbreviation": "YT",
              "name": "Yukon"
            }
          ]
        }
    """.trimIndent()
    /**
     * Fifty-seven regions: the fifty states, the District of Columbia placed among them, then six
     * territories and outlying areas at the end. The text starts at column zero, so trimIndent
     * finds no common indent and only drops the blank first and last lines.
     */
    private val US_STATES: String = """
{
  "name": "United States",
  "code": "US",
  "regions": [
    {
      "abbreviation": "AL",
      "name": "Alabama"
    },
    {
      "abbreviation": "AK",
      "name": "Alaska"
    },
    {
      "abbreviation": "AZ",
      "name": "Arizona"
    },
    {
      "abbreviation": "AR",
      "name": "Arkansas"
    },
    {
      "abbreviation": "CA",
      "name": "California"
    },
    {
      "abbreviation": "CO",
      "name": "Colorado"
    },
    {
      "abbreviation": "CT",
      "name": "Connecticut"
    },
    {
      "abbreviation": "DC",
      "name": "District of Columbia"
    },
    {
      "abbreviation": "DE",
      "name": "Delaware"
    },
    {
      "abbreviation": "FL",
      "name": "Florida"
    },
    {
      "abbreviation": "GA",
      "name": "Georgia"
    },
    {
      "abbreviation": "HI",
      "name": "Hawaii"
    },
    {
      "abbreviation": "ID",
      "name": "Idaho"
    },
    {
      "abbreviation": "IL",
      "name": "Illinois"
    },
    {
      "abbreviation": "IN",
      "name": "Indiana"
    },
    {
      "abbreviation": "IA",
      "name": "Iowa"
    },
    {
      "abbreviation": "KS",
      "name": "Kansas"
    },
    {
      "abbreviation": "KY",
      "name": "Kentucky"
    },
    {
      "abbreviation": "LA",
      "name": "Louisiana"
    },
    {
      "abbreviation": "ME",
      "name": "Maine"
    },
    {
      "abbreviation": "MD",
      "name": "Maryland"
    },
    {
      "abbreviation": "MA",
      "name": "Massachusetts"
    },
    {
      "abbreviation": "MI",
      "name": "Michigan"
    },
    {
      "abbreviation": "MN",
      "name": "Minnesota"
    },
    {
      "abbreviation": "MS",
      "name": "Mississippi"
    },
    {
      "abbreviation": "MO",
      "name": "Missouri"
    },
    {
      "abbreviation": "MT",
      "name": "Montana"
    },
    {
      "abbreviation": "NE",
      "name": "Nebraska"
    },
    {
      "abbreviation": "NV",
      "name": "Nevada"
    },
    {
      "abbreviation": "NH",
      "name": "New Hampshire"
    },
    {
      "abbreviation": "NJ",
      "name": "New Jersey"
    },
    {
      "abbreviation": "NM",
      "name": "New Mexico"
    },
    {
      "abbreviation": "NY",
      "name": "New York"
    },
    {
      "abbreviation": "NC",
      "name": "North Carolina"
    },
    {
      "abbreviation": "ND",
      "name": "North Dakota"
    },
    {
      "abbreviation": "OH",
      "name": "Ohio"
    },
    {
      "abbreviation": "OK",
      "name": "Oklahoma"
    },
    {
      "abbreviation": "OR",
      "name": "Oregon"
    },
    {
      "abbreviation": "PA",
      "name": "Pennsylvania"
    },
    {
      "abbreviation": "RI",
      "name": "Rhode Island"
    },
    {
      "abbreviation": "SC",
      "name": "South Carolina"
    },
    {
      "abbreviation": "SD",
      "name": "South Dakota"
    },
    {
      "abbreviation": "TN",
      "name": "Tennessee"
    },
    {
      "abbreviation": "TX",
      "name": "Texas"
    },
    {
      "abbreviation": "UT",
      "name": "Utah"
    },
    {
      "abbreviation": "VT",
      "name": "Vermont"
    },
    {
      "abbreviation": "VA",
      "name": "Virginia"
    },
    {
      "abbreviation": "WA",
      "name": "Washington"
    },
    {
      "abbreviation": "WV",
      "name": "West Virginia"
    },
    {
      "abbreviation": "WI",
      "name": "Wisconsin"
    },
    {
      "abbreviation": "WY",
      "name": "Wyoming"
    },
    {
      "abbreviation": "AS",
      "name": "American Samoa"
    },
    {
      "abbreviation": "GU",
      "name": "Guam"
    },
    {
      "abbreviation": "MP",
      "name": "Northern Mariana Islands"
    },
    {
      "abbreviation": "PR",
      "name": "Puerto Rico"
    },
    {
      "abbreviation": "UM",
      "name": "United States Minor Outlying Islands"
    },
    {
      "abbreviation": "VI",
      "name": "Virgin Islands"
    }
  ]
}
""".trimIndent()

    /**
     * Returns the US text unparsed; its regions array holds 57 entries, so a list meant to hold
     * only the 50 states must filter out DC and the six trailing territories.
     */
    fun getUsStates() = US_STATES

    /**
     * Returns the Canadian text unparsed; its regions array holds 13 entries, and none of their
     * abbreviations appear in the US list.
     */
    fun getCanStates() = CAN_STATES
}
