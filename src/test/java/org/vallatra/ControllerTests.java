/*
 * Sends HTTP requests through MockMvc against rows the test inserts with the base class helpers,
 * then checks status codes, JSON bodies and headers. Each test matches on its own inserted ids, or
 * on counts read back from the DAOs, never on fixed totals, so rows already in the database don't
 * change the outcome. Everything is rolled back by the base class transaction.
 */
package org.vallatra;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;

import com.jayway.jsonpath.JsonPath;

public class ControllerTests extends VallaTraTestBase 
{
	@Autowired
	private MockMvc mvc;
	
	@Test
	public void allDonorsListsInsertedDonors() throws Exception
	{
		int a = insertDonor("Alpha");
		int b = insertDonor("Beta");
		// The filter picks each donor out by id, so neither list order nor other donors affect the
		// check.
		mvc.perform(get("/alldonors")).andExpect(status().isOk())
			.andExpect(jsonPath("$[?(@.donorID == " + a + ")].lastName").value("Alpha"))
			.andExpect(jsonPath("$[?(@.donorID == " + b + ")].lastName").value("Beta"));
	}
	
	@Test
	public void donorsArePagedByOffsetAndCountIsRequired() throws Exception
	{
		insertDonor("One");
		insertDonor("Two");
		insertDonor("Three");
		// Read from the DAO so the last row's offset is known: with a total of 10, start 9 and
		// count 5 must return just one donor, showing start is a zero-based offset and the page
		// stops at the end.
		int total = donorDao.getDonorCount();
		mvc.perform(get("/donors").param("start", "0").param("count", "2")).andExpect(jsonPath("$", hasSize(2)));
		mvc.perform(get("/donors").param("start", String.valueOf(total - 1)).param("count", "5"))
			.andExpect(jsonPath("$", hasSize(1)));
		// Leaving out count must be rejected with 400 rather than returning everything.
		mvc.perform(get("/donors").param("start", "0")).andExpect(status().isBadRequest());
	}
	
	@Test
	public void donorCountCountsDonors() throws Exception
	{
		insertDonor("Counted");
		// The expected text is the size of the DAO's full list, so the endpoint must count every
		// donor, not just this test's.
		mvc.perform(get("/donors/count")).andExpect(content().string(String.valueOf(donorDao.findAllDonors().size())));
	}
	
	@Test
	public void donorByIdOr404() throws Exception
	{
		int id = insertDonor("Found");
		mvc.perform(get("/donors/" + id)).andExpect(status().isOk())
			.andExpect(jsonPath("$.donorID").value(id))
			.andExpect(jsonPath("$.lastName").value("Found"));
		// No donor is expected to have id -1, so this request must map to a 404 rather than an
		// empty body.
		mvc.perform(get("/donors/-1")).andExpect(status().isNotFound());
	}
	
	@Test
	public void donationsForDonorCarryTheDonor() throws Exception
	{
		int giver = insertDonor("Giver");
		int none = insertDonor("None");
		insertDonation(giver, 30);
		insertDonation(giver, 20);
		// Each donation must carry the full nested donor, including its last name, not just the
		// id.
		mvc.perform(get("/donations/" + giver)).andExpect(jsonPath("$", hasSize(2)))
			.andExpect(jsonPath("$[0].theDonor.lastName").value("Giver"))
			.andExpect(jsonPath("$[1].theDonor.donorID").value(giver));
		// A donor with no donations gets an empty array, not an error status.
		mvc.perform(get("/donations/" + none)).andExpect(content().json("[]"));
	}
	
	@Test
	public void totalSumsAmountsOrIsZero() throws Exception
	{
		int giver = insertDonor("Giver");
		int none = insertDonor("None");
		insertDonation(giver, 30);
		insertDonation(giver, 20);
		// 30 plus 20 gives 50, and a donor with no donations must give "0" rather than an empty or
		// null body.
		mvc.perform(get("/donations/" + giver + "/total")).andExpect(content().string("50"));
		mvc.perform(get("/donations/" + none + "/total")).andExpect(content().string("0"));
	}
	
	@Test
	public void postDonationCreatesIt() throws Exception
	{
		int giver = insertDonor("Poster");
		// The donor appears only by id, so the endpoint has to link the new donation to that
		// existing donor.
		String body = "{\"theDonor\":{\"donorID\":" + giver + "},\"donationDate\":\"2026-12-01\",\"amount\":50}";
		MockHttpServletResponse response = mvc.perform(post("/donations").contentType(MediaType.APPLICATION_JSON).content(body))
			.andExpect(status().isCreated())
			.andReturn().getResponse();
		// The generated id is taken from the response body and must match the Location header
		// path.
		int id = JsonPath.read(response.getContentAsString(), "$.donationID");
		assertEquals("/donations/" + id, response.getHeader("Location"));
		// Reading the donation back checks that amount and date were stored and that the date
		// returns in the same format it was sent.
		mvc.perform(get("/donations/" + giver)).andExpect(jsonPath("$", hasSize(1)))
			.andExpect(jsonPath("$[0].donationID").value(id))
			.andExpect(jsonPath("$[0].amount").value(50))
			.andExpect(jsonPath("$[0].donationDate").value("2026-12-01"));
	}
}
