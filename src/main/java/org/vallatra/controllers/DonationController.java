/*
 * Serves donations as JSON over HTTP, passing each read and write to the injected DonationDao.
 * Both GET routes take a donor ID from the path and either list that donor's donations or sum
 * their amounts. POST stores a new donation and answers 201 Created with the body and a Location
 * header.
 */
package org.vallatra.controllers;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.vallatra.dao.DonationDao;
import org.vallatra.domain.Donation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
public class DonationController 
{
	private Logger log = Logger.getLogger(DonationController.class);
	
	private DonationDao dao;
	
	@Autowired
	public DonationController(DonationDao dao)
	{
		this.dao = dao;
	}
	
	@RequestMapping(path="/donations/{donorId}" ,  method = RequestMethod.GET)
	@ResponseBody
	public Collection<Donation> getDonationsForDonor(@PathVariable("donorId") int donorId)
	{
		// Matching is on the donor column, so an unknown donor yields an empty list, not an error.
		List<Donation> donations = dao.findDonationsForDonor(donorId);
		
		log.info("getDonationsForDonor, id:" + donorId);
		log.info("getDonationsForDonor: " + donations);
		
		return donations;
	}
	
	@RequestMapping(path="/donations/{donorId}/total" ,  method = RequestMethod.GET)
	@ResponseBody
	public int getTotalDonationsForDonor(@PathVariable("donorId") int donorId)
	{
		// A donor with no donations totals 0, because the DAO maps a null SUM to zero.
		int total = dao.getTotalDonationsForDonor(donorId);
		log.info("getTotalDonationsForDonor: " + total);
		return total;
	}
	
	@RequestMapping(path="/donations", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.CREATED)
	@ResponseBody
	public Donation createDonation(@RequestBody Donation d, HttpServletResponse response)
	{
		// Only the donor's ID, the date and the amount are stored, so the body must carry a donor;
		// any donationID the client sent is overwritten below.
		int newID = dao.insertDonation(d);
		// The ID is copied onto the body so the client sees it.
		d.setDonationID(newID);

		response.setHeader("Location", "/donations/" + newID);
		log.info("createDonation, new ID: " + newID);
		
		return d;
	}
}
