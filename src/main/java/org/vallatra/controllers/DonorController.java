/*
 * Serves donor records as JSON over HTTP, passing each lookup to the injected DonorDao. Its routes
 * return the full list, a page chosen by the start and count query parameters, the total count, or
 * a single donor by ID. A single donor that is not found is answered with 404.
 */
package org.vallatra.controllers;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.vallatra.dao.DonorDao;
import org.vallatra.domain.Donor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
public class DonorController 
{
	/**
	 * Spring answers 404 Not Found when this escapes a handler, because of the status annotation
	 * on the class.
	 */
	@ResponseStatus(HttpStatus.NOT_FOUND)
	private class ResourceNotFoundException extends RuntimeException {}
	
	private Logger log = Logger.getLogger(DonorController.class);
	
	private DonorDao donorDao;
	
	@Autowired
	public DonorController(DonorDao donorDao)
	{
		this.donorDao = donorDao;
	}
	
	@RequestMapping(path="/alldonors" ,  method = RequestMethod.GET)
	@ResponseBody
	public Collection<Donor> getAllDonors()
	{
		List<Donor> donors = donorDao.findAllDonors();
		log.info("getAllDonors: " + donors);
		return donors;
	}
	
	@RequestMapping(path="/donors" ,  method = RequestMethod.GET)
	@ResponseBody
	public Collection<Donor> getAllDonorsPaged(@RequestParam("start") int start, @RequestParam("count") int count)
	{
		// Both query parameters are required, so Spring rejects a request missing either one
		// before this runs; start and count reach the DAO unchanged.
		List<Donor> donors = donorDao.findDonors(start, count);
		log.info("getAllDonorsPaged, start, count: " + start + ", " + count);
		log.info("getAllDonorsPaged: " + donors);
		return donors;
	}
	
	@RequestMapping(path="/donors/count" ,  method = RequestMethod.GET)
	@ResponseBody
	public int getDonorCount()
	{
		int count = donorDao.getDonorCount();
		log.info("getDonorCount: " + count);
		return count;
	}
	
	@RequestMapping(path="/donors/{donorId}" ,  method = RequestMethod.GET)
	@ResponseBody
	public Donor getDonorByID(@PathVariable("donorId") int donorId)
	{
		try
		{
			// Spring's single-row queries throw EmptyResultDataAccessException when no row
			// matches, and that exception is turned into a 404 here; other data errors pass
			// through unchanged.
			return donorDao.findDonor(donorId);
		}
		catch (EmptyResultDataAccessException e)
		{
			throw new ResourceNotFoundException();
		}
	}
}
